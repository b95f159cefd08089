/*
 * Continuation for OrderViewModel.updateOpenTime; on resume it calls that method again with 0 and
 * itself, passing the suspension marker through and wrapping other results in a new g3.g_2.
 */
package app.order;

public final class ResultContinuation extends m3.c_2 {
    public OrderViewModel service;
    public Object result;
    public int state;
    public final OrderViewModel host;

    public ResultContinuation(OrderViewModel orderViewModel, k3.d_2 continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object updateOpenTime = this.host.updateOpenTime(0L, this);
        if (updateOpenTime == l3.a_2.COROUTINE_SUSPENDED) {
            return updateOpenTime;
        }
        return new g3.g_2(updateOpenTime);
    }
}
