/*
 * Resumes CreditRepository.getCreditOrderStatus after a suspension, saving the delivered value in
 * result, setting the sign bit of label and re-entering getCreditOrderStatus with this same
 * continuation object.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderCancelContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CreditRepository owner;

    public OrderCancelContinuation(CreditRepository creditRepository, Continuation continuation) {
        super(continuation);
        owner = creditRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getCreditOrderStatus(null, this);
    }
}
