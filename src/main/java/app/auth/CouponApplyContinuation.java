/*
 * Suspension frame for SubscriptionRepository2.cancelEntrust that saves the resume value and
 * re-enters cancelEntrust with itself so cancellation continues at the step held in label.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CouponApplyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SubscriptionRepository2 source;

    public CouponApplyContinuation(SubscriptionRepository2 source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this frame as resumed.
        this.label |= Integer.MIN_VALUE;
        return source.cancelEntrust(this);
    }
}
