/*
 * Resumes OrderService.listRunningOrders: the delivered value goes into result, the sign bit of
 * label is set, and listRunningOrders is re-entered with this object as its continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OrderService owner;

    public StoreLoadContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.listRunningOrders(this);
    }
}
