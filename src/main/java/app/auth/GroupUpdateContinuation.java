/*
 * Suspension state for StoreRepository.updatePaymentMethods; group survives across suspension
 * points, and on resume invokeSuspend saves the value in result, sets the sign bit of label and
 * re-enters updatePaymentMethods with this continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupUpdateContinuation extends ContinuationImpl {
    public StoreRepository group;
    public Object result;
    public int label;
    public final StoreRepository owner;

    public GroupUpdateContinuation(StoreRepository storeRepository, Continuation continuation) {
        super(continuation);
        owner = storeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updatePaymentMethods(null, this);
    }
}
