/*
 * Suspension state for CreditPricingCache.refreshIfStale; delay is kept across suspensions, and
 * invokeSuspend re-enters refreshIfStale with this object after storing the resume value and
 * setting the sign bit of label.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimerTickContinuation extends ContinuationImpl {
    public long delay;
    public Object result;
    public int label;
    public final CreditPricingCache owner;
    /**
     * Left null by the constructor, which sets only owner.
     */
    public CreditPricingCache scheduler;

    public TimerTickContinuation(CreditPricingCache creditPricingCache, Continuation continuation) {
        super(continuation);
        owner = creditPricingCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshIfStale(0L, this);
    }
}
