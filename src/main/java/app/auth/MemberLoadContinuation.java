/*
 * Resumes OrderService.listUnsyncedOrders: invokeSuspend keeps the delivered value in result,
 * flags label with its sign bit and re-enters listUnsyncedOrders with this object as the
 * continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MemberLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OrderService owner;

    public MemberLoadContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.listUnsyncedOrders(this);
    }
}
