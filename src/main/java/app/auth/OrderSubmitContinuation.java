/*
 * Suspension frame for OrderService.requireOrder that holds an order id slot, saves the resume
 * value and calls requireOrder again with itself on resumption.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderSubmitContinuation extends ContinuationImpl {
    public Object result;
    public String orderId;
    public int label;
    public final OrderService repository;

    public OrderSubmitContinuation(OrderService repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption.
        this.label |= Integer.MIN_VALUE;
        return repository.requireOrder(null, this);
    }
}
