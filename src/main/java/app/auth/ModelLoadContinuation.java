/*
 * Suspension state for SubscriptionRepository.loadSubscription; each resume stores the incoming
 * value in result, ORs Integer.MIN_VALUE into label to mark a resume, and calls loadSubscription
 * again with this continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SubscriptionRepository owner;

    public ModelLoadContinuation(SubscriptionRepository subscriptionRepository, Continuation continuation) {
        super(continuation);
        owner = subscriptionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadSubscription(this);
    }
}
