/*
 * Suspension frame for OrderService.requireRunningOrder that saves the resume value and calls
 * requireRunningOrder again with itself so the lookup continues at the step in label.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderListContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final OrderService repository;

    public OrderListContinuation2(OrderService repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resumption, and the low bits hold the step.
        this.label |= Integer.MIN_VALUE;
        return repository.requireRunningOrder(null, this);
    }
}
