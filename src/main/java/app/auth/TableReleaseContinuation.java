/*
 * Suspension frame for TableSyncRepository.renameTable that keeps Table and savedStore slots,
 * stores the resume value and re-enters renameTable with itself when resumed.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.Table;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TableReleaseContinuation extends ContinuationImpl {
    public Object result;
    /**
     * Never written in this class; it remains on the frame across suspensions.
     */
    public TableSyncRepository savedStore;
    public int label;
    public final TableSyncRepository store;
    public Table table;

    public TableReleaseContinuation(TableSyncRepository store, Continuation completion) {
        super(completion);
        this.store = store;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resumption, and the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return store.renameTable(null, this);
    }
}
