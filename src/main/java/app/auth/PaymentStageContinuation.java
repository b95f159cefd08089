/*
 * Suspension state for OrderService.cancelOrder; method, stage and note are typed Object, and
 * together with orderId and amount they are kept here between suspensions.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PaymentStageContinuation extends ContinuationImpl {
    public Object method;
    public Object result;
    public long amount;
    public int label;
    public String orderId;
    public final OrderService owner2;
    /**
     * Left null by the constructor; the re-entry in invokeSuspend goes through owner2.
     */
    public OrderService owner;
    public Object stage;
    public Object note;

    public PaymentStageContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner2 = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.cancelOrder(null, null, null, null, this);
    }
}
