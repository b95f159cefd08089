/*
 * Continuation for OrderViewModel.logAmountAdjustment; on resume it stores the result, sets the
 * sign bit of state and calls that method again with nulls, zeros and itself.
 */
package app.order;

public final class HostContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final OrderViewModel host;

    public HostContinuation(OrderViewModel orderViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.logAmountAdjustment(null, null, 0L, 0L, null, null, this);
    }
}
