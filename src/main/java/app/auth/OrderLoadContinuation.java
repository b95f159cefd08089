/*
 * Suspension frame for OrderService.pauseOrder that keeps an Order and order id slot, stores the
 * resume value and re-enters pauseOrder with itself on resumption.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.Order;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderLoadContinuation extends ContinuationImpl {
    public Object data;
    public Object result;
    public int label;
    public Order order;
    public String orderId;
    public final OrderService repository;

    public OrderLoadContinuation(OrderService repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resume value lands in data; result is left untouched in this class.
        this.data = obj;
        // The sign bit marks a resumed frame.
        this.label |= Integer.MIN_VALUE;
        return repository.pauseOrder(null, this);
    }
}
