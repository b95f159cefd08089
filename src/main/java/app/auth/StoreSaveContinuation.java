/*
 * Suspension state for StoreRepository.saveStoreProfile; group and store are kept across
 * suspension points, and invokeSuspend saves the resume value, flags label and calls
 * saveStoreProfile again with this continuation.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.Store;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreSaveContinuation extends ContinuationImpl {
    public StoreRepository group;
    public Store store;
    public Object result;
    public int label;
    public final StoreRepository owner;

    public StoreSaveContinuation(StoreRepository storeRepository, Continuation continuation) {
        super(continuation);
        owner = storeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveStoreProfile(null, this);
    }
}
