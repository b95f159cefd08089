/*
 * Continuation for OrderViewModel.loadCheckoutSummary with unset service, store and order slots;
 * on resume it stores the result, sets the sign bit of state and calls that method again with
 * itself.
 */
package app.order;

import bo.run.doudou.timer.domain.model.Order;
import bo.run.doudou.timer.domain.model.Store;

public final class OrderStoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final OrderViewModel host;
    public Object result;
    public OrderViewModel service;
    public int state;
    public Store store;
    public Order order;

    public OrderStoreContinuation(OrderViewModel orderViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.loadCheckoutSummary(this);
    }
}
