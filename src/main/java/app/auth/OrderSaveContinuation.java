/*
 * Suspension frame for OrderService.recordOperation that stores the resume value and re-enters
 * recordOperation with itself so the recording continues from the step in label.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderSaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OrderService repository;

    public OrderSaveContinuation(OrderService repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed; the low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return repository.recordOperation(null, null, null, null, this);
    }
}
