/*
 * Suspension state for OrderService.addPayment; orderId, method, note, amount and stage hold its
 * inputs and working values across suspensions.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.PaymentMethod;
import bo.run.doudou.timer.domain.model.PaymentStage;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PaymentRecordContinuation extends ContinuationImpl {
    public String orderId;
    public PaymentMethod method;
    public String note;
    public Object result;
    public Object result2;
    public long amount;
    public int label;
    public PaymentStage stage;
    public final OrderService owner;

    public PaymentRecordContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // invokeSuspend writes only result2; result is not changed here.
        this.result2 = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit set in label lets addPayment tell this entry from a fresh call.
        return this.owner.addPayment(null, null, 0L, null, null, this);
    }
}
