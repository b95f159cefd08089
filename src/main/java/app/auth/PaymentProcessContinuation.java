/*
 * Suspension state for OrderService.refund; orderId, method, note, order, amount and timestamp are
 * kept here while refund is suspended.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.Order;
import bo.run.doudou.timer.domain.model.PaymentMethod;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PaymentProcessContinuation extends ContinuationImpl {
    public String orderId;
    public PaymentMethod method;
    public String note;
    public Object result;
    public Object result2;
    public Order order;
    public long amount;
    public int label;
    public long timestamp;
    public final OrderService owner;

    public PaymentProcessContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is written to result2, while result is left as it was.
        this.result2 = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entering refund with this object and the sign bit of label set marks the call as a
        // resume.
        return this.owner.refund(null, null, 0L, null, this);
    }
}
