/*
 * Continuation for OrderViewModel.switchPackage that keeps the host, the latest resume result and
 * the state bits, plus slots for a service, charge item, message and fallback service that are not
 * set here.
 */
package app.order;

import bo.run.doudou.timer.domain.model.ChargeItem;

public final class ChargeItemContinuation extends m3.c_2 {
    public OrderViewModel service;
    public ChargeItem chargeItem;
    public String message;
    public OrderViewModel fallbackService;
    public Object result;
    public int state;
    public final OrderViewModel host;

    public ChargeItemContinuation(OrderViewModel orderViewModel, k3.d_2 continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object switchPackage = this.host.switchPackage(null, this);
        // The COROUTINE_SUSPENDED marker is passed back unchanged so the caller suspends too; any
        // other value is wrapped in a new g3.g_2.
        if (switchPackage == l3.a_2.COROUTINE_SUSPENDED) {
            return switchPackage;
        }
        return new g3.g_2(switchPackage);
    }
}
