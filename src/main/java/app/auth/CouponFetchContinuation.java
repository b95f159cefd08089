/*
 * Suspension frame for SubscriptionRepository2.prepaySubscription that saves the resume value and
 * label and calls prepaySubscription again with itself on resumption.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CouponFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SubscriptionRepository2 source;

    public CouponFetchContinuation(SubscriptionRepository2 source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed.
        this.label |= Integer.MIN_VALUE;
        return source.prepaySubscription(null, this);
    }
}
