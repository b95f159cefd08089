/*
 * Suspension state for OrderService.findOrderByClientId; invokeSuspend records the resume value
 * and re-enters the method through owner2, the reference set by the constructor.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderLockContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * The constructor does not set this field, so it starts null.
     */
    public OrderService owner;
    public final OrderService owner2;

    public OrderLockContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner2 = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.findOrderByClientId(null, this);
    }
}
