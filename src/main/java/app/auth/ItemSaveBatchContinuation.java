/*
 * Suspension state for TableSyncRepository.uploadAllTables; repo is kept across suspensions, and
 * invokeSuspend records the resume value in result, sets the sign bit of label and calls
 * uploadAllTables again with this continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemSaveBatchContinuation extends ContinuationImpl {
    public TableSyncRepository repo;
    public Object result;
    public int label;
    public final TableSyncRepository owner;

    public ItemSaveBatchContinuation(TableSyncRepository tableSyncRepository, Continuation continuation) {
        super(continuation);
        owner = tableSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.uploadAllTables(this);
    }
}
