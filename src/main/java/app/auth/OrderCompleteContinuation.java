/*
 * Suspension state for CreditRepository.createCreditPrepay; invokeSuspend stores the resume value
 * in result, flags label with Integer.MIN_VALUE and calls createCreditPrepay again with this
 * object.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderCompleteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CreditRepository owner;

    public OrderCompleteContinuation(CreditRepository creditRepository, Continuation continuation) {
        super(continuation);
        owner = creditRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.createCreditPrepay(null, this);
    }
}
