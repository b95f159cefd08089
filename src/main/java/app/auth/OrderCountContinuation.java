/*
 * Resumes CreditRepository.getReviewCreditBalance: the value the coroutine resumes with goes into
 * result, label gets its sign bit set, and getReviewCreditBalance is called again with this
 * continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderCountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CreditRepository owner;

    public OrderCountContinuation(CreditRepository creditRepository, Continuation continuation) {
        super(continuation);
        owner = creditRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getReviewCreditBalance(this);
    }
}
