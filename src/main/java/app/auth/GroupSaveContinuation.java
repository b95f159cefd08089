/*
 * Suspension state for StoreRepository.loadStore; the group field holds a repository reference
 * across suspensions, and invokeSuspend stores the resume value, flags label and calls loadStore
 * again with this object.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupSaveContinuation extends ContinuationImpl {
    public StoreRepository group;
    public Object result;
    public int label;
    public final StoreRepository owner;

    public GroupSaveContinuation(StoreRepository storeRepository, Continuation continuation) {
        super(continuation);
        owner = storeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadStore(this);
    }
}
