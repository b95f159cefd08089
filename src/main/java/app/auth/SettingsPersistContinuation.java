/*
 * Suspension state for TableSyncRepository.deleteTable; value is kept across suspensions, and
 * invokeSuspend re-enters deleteTable through owner2 after saving the resume value.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsPersistContinuation extends ContinuationImpl {
    public Object value;
    public Object result;
    public int label;
    public final TableSyncRepository owner2;
    /**
     * Not set by the constructor, so it starts null.
     */
    public TableSyncRepository owner;

    public SettingsPersistContinuation(TableSyncRepository tableSyncRepository, Continuation continuation) {
        super(continuation);
        owner2 = tableSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.deleteTable(null, this);
    }
}
