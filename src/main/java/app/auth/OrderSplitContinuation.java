/*
 * Suspension state for OrderService.changePackage; chargeItem, order, order2, orderId and list
 * carry its working values between suspension points.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.ChargeItem;
import bo.run.doudou.timer.domain.model.Order;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderSplitContinuation extends ContinuationImpl {
    public ChargeItem chargeItem;
    public Object result;
    public int label;
    public Object result2;
    public int label2;
    public Order order;
    public String orderId;
    public final OrderService owner;
    public ArrayList list;
    public Order order2;

    public OrderSplitContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value and flag go to result2 and label2; result and label are not touched
        // here.
        this.result2 = obj;
        this.label2 |= Integer.MIN_VALUE;
        // changePackage is re-entered with this object, and the sign bit of label2 marks the entry
        // as a resume.
        return this.owner.changePackage(null, null, 0, this);
    }
}
