/*
 * Resumes TableSyncRepository.pushTable: invokeSuspend keeps the incoming value in result, ORs
 * Integer.MIN_VALUE into label to mark a resume and calls pushTable again with this continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TableLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TableSyncRepository owner;

    public TableLoadContinuation(TableSyncRepository tableSyncRepository, Continuation continuation) {
        super(continuation);
        owner = tableSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.pushTable(null, this);
    }
}
