/*
 * Suspension frame for TableSyncRepository.setTableUsed that keeps Table and savedStore slots and
 * re-enters setTableUsed with itself on resumption, passing false as the flag argument.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.Table;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TableStatusContinuation extends ContinuationImpl {
    /**
     * Not assigned in this class; it persists on the frame between steps.
     */
    public TableSyncRepository savedStore;
    public Object result;
    public int label;
    public final TableSyncRepository store;
    public Table table;

    public TableStatusContinuation(TableSyncRepository store, Continuation completion) {
        super(completion);
        this.store = store;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed frame rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return store.setTableUsed(null, false, this);
    }
}
