/*
 * Suspension state for OrderService.addItem; chargeItem, order, orderId, orderItem and savedOrder
 * keep the call's values between suspension points.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.ChargeItem;
import bo.run.doudou.timer.domain.model.Order;
import bo.run.doudou.timer.domain.model.OrderItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderCreateContinuation extends ContinuationImpl {
    public ChargeItem chargeItem;
    public Object result;
    public int label;
    public Object result2;
    public int label2;
    public Order order;
    public String orderId;
    public OrderItem orderItem;
    public final OrderService owner;
    public Order savedOrder;

    public OrderCreateContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // On resume the value goes into result2 and the flag into label2; invokeSuspend leaves
        // result and label untouched.
        this.result2 = obj;
        this.label2 |= Integer.MIN_VALUE;
        // addItem is re-entered with this object, and the sign bit in label2 marks the entry as a
        // resume.
        return this.owner.addItem(null, null, 0, this);
    }
}
