/*
 * Suspension frame for PaymentRepository.reverseTrade that keeps the resume value and step label
 * and re-enters reverseTrade with itself when resumed.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeSyncContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final PaymentRepository repository;

    public ChargeSyncContinuation2(PaymentRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resumption, and the step stays in the lower bits.
        this.label |= Integer.MIN_VALUE;
        return repository.reverseTrade(null, this);
    }
}
