/*
 * Carries state across suspension points of StoreRepository.syncStoreProfile, with group and
 * envelope kept between them; on resume, invokeSuspend saves the incoming value and calls
 * syncStoreProfile again with this same object.
 */
package app.auth;

import bo.run.doudou.timer.data.remote.dto.ApiEnvelope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApiSyncContinuation extends ContinuationImpl {
    public StoreRepository group;
    public ApiEnvelope envelope;
    public Object result;
    public int label;
    public final StoreRepository owner;

    public ApiSyncContinuation(StoreRepository storeRepository, Continuation continuation) {
        super(continuation);
        owner = storeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label flags a resumed call to syncStoreProfile.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncStoreProfile(this);
    }
}
