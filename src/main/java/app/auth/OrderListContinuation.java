/*
 * Resumes CreditRepository.getCreditProducts: invokeSuspend stores the delivered value in result,
 * marks label with its sign bit, and calls getCreditProducts again passing this object as the
 * continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderListContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CreditRepository owner;

    public OrderListContinuation(CreditRepository creditRepository, Continuation continuation) {
        super(continuation);
        owner = creditRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getCreditProducts(this);
    }
}
