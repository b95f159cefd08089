/*
 * Suspension state for TableSyncRepository.touchTables; repo, items and timestamp are held here
 * while the call is suspended, and invokeSuspend stores the resumed value before re-entering
 * touchTables with this object.
 */
package app.auth;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemListSaveContinuation extends ContinuationImpl {
    public TableSyncRepository repo;
    public List items;
    public Object result;
    public int label;
    public long timestamp;
    public final TableSyncRepository owner;

    public ItemListSaveContinuation(TableSyncRepository tableSyncRepository, Continuation continuation) {
        super(continuation);
        owner = tableSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE is the sign bit, so label becomes negative.
        this.label |= Integer.MIN_VALUE;
        return this.owner.touchTables(null, this);
    }
}
