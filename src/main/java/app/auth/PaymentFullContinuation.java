/*
 * Suspension state for OrderService.checkout, which takes fourteen arguments plus the
 * continuation; the result, flag, count, amount and string fields hold its values between
 * suspension points.
 */
package app.auth;

import java.io.Serializable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PaymentFullContinuation extends ContinuationImpl {
    public Object result1;
    public Object result2;
    public Object result3;
    public Object result4;
    public Object result5;
    public Object result6;
    public Serializable stream;
    public boolean confirmed;
    public boolean enabled;
    public int label;
    public int count;
    public int flagA;
    public int flagB;
    public long amount;
    public String orderId;
    public String note;
    public final OrderService owner2;
    /**
     * Starts null; the constructor sets only owner2.
     */
    public OrderService owner;

    public PaymentFullContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner2 = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Of the six result fields, only result6 receives the resume value here.
        this.result6 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.checkout(null, null, null, 0L, null, null, null, null, 0, 0, null, false, false, 0, this);
    }
}
