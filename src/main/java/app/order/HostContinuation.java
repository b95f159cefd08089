package app.order;

/**
 * Keeps the resume value for a suspended OrderViewModel.logAmountAdjustment call.
 */
public final class HostContinuation extends m3.c_2 {
    public Object result;
    public int state;
    public final OrderViewModel host;

    public HostContinuation(OrderViewModel orderViewModel, k3.d_2 continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Nulls and zeros are placeholders; the real values travel in this object.
        return OrderViewModel.logAmountAdjustment(this.host, null, null, 0L, 0L, null, null, this);
    }
}
