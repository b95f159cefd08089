/*
 * Suspension state for OrderService.findOrderWithItems; on resume invokeSuspend saves the value in
 * result, sets the sign bit of label and re-enters findOrderWithItems with this object.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncStatusContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OrderService owner;

    public SyncStatusContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.findOrderWithItems(null, this);
    }
}
