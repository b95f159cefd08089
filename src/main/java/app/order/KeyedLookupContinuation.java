/*
 * Continuation for OrderViewModel.updateOrderNote with unset service and key slots; on resume it
 * calls that method again, returning the suspension marker as is and wrapping any other result in
 * a new g3.g_2.
 */
package app.order;

public final class KeyedLookupContinuation extends m3.c_2 {
    public OrderViewModel service;
    public String key;
    public Object result;
    public int state;
    public final OrderViewModel host;

    public KeyedLookupContinuation(OrderViewModel orderViewModel, k3.d_2 continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object updateOrderNote = this.host.updateOrderNote(null, this);
        if (updateOrderNote == l3.a_2.COROUTINE_SUSPENDED) {
            return updateOrderNote;
        }
        return new g3.g_2(updateOrderNote);
    }
}
