/*
 * Suspension state for OrderService.findRunningOrderByTable; invokeSuspend stores the resume
 * value, sets the sign bit of label and re-enters findRunningOrderByTable with this object.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReportLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OrderService owner;

    public ReportLoadContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.findRunningOrderByTable(null, this);
    }
}
