/*
 * Suspension frame for OrderService.removeItem that holds an order id slot, stores the resume
 * value and calls removeItem again with itself when the awaited work finishes.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderPayContinuation extends ContinuationImpl {
    public Object data;
    public Object result;
    public int label;
    public String orderId;
    public final OrderService repository;

    public OrderPayContinuation(OrderService repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resume value goes into data, not result.
        this.data = obj;
        // The sign bit flags the resumption.
        this.label |= Integer.MIN_VALUE;
        return repository.removeItem(null, null, this);
    }
}
