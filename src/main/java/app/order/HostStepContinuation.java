/*
 * Continuation for OrderViewModel.switchTable; on resume it stores the result, flags state and
 * calls switchTable again, passing the suspension marker through and wrapping any other result in
 * a new g3.g_2.
 */
package app.order;

public final class HostStepContinuation extends m3.c_2 {
    public OrderViewModel service;
    public Object result;
    public int state;
    public final OrderViewModel host;

    public HostStepContinuation(OrderViewModel orderViewModel, k3.d_2 continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object switchTable = this.host.switchTable(null, this);
        if (switchTable == l3.a_2.COROUTINE_SUSPENDED) {
            return switchTable;
        }
        return new g3.g_2(switchTable);
    }
}
