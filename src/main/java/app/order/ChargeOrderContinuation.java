/*
 * Continuation for OrderViewModel.previewChargeAmount: on resume it stores the result, flags state
 * and calls that method again with null and itself, returning whatever comes back unchanged.
 */
package app.order;

import bo.run.doudou.timer.domain.model.ChargeItem;
import bo.run.doudou.timer.domain.model.Order;

public final class ChargeOrderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public OrderViewModel service;
    public ChargeItem chargeItem;
    public Order order;
    public Object result;
    public int state;
    public final OrderViewModel host;

    public ChargeOrderContinuation(OrderViewModel orderViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Or-ing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so a host
        // that tests and clears that bit can tell a resumption from a first call.
        this.state |= Integer.MIN_VALUE;
        return this.host.previewChargeAmount(null, this);
    }
}
