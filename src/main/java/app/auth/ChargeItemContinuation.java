/*
 * Suspension frame for PaymentRepository.fetchAlipayAuthorizeUrl that stores the resume value and
 * re-enters that method with itself so the URL request continues at the step in label.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeItemContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PaymentRepository repository;

    public ChargeItemContinuation(PaymentRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumption rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return repository.fetchAlipayAuthorizeUrl(this);
    }
}
