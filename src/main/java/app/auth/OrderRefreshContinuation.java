/*
 * Suspension frame for OrderService.resumeOrder that carries Order, order id and timestamp slots,
 * stores the resume value and calls resumeOrder again with itself when resumed.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.Order;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderRefreshContinuation extends ContinuationImpl {
    public Object data;
    public Object result;
    public int label;
    public Order order;
    public String orderId;
    public final OrderService repository;
    public long timestamp;

    public OrderRefreshContinuation(OrderService repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resume value goes into data; result is untouched in this class.
        this.data = obj;
        // The sign bit flags the resumption while keeping the step bits.
        this.label |= Integer.MIN_VALUE;
        return repository.resumeOrder(null, this);
    }
}
