/*
 * Suspension frame for PaymentRepository.requestData that keeps the resume value, a name slot and
 * the step label, and calls requestData again with itself on resumption.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeItemSaveContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * Not assigned in this class; it stays on the frame across suspensions.
     */
    public String name;
    public final PaymentRepository repository;

    public ChargeItemSaveContinuation2(PaymentRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resumption, and the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return repository.requestData(null, null, this);
    }
}
