/*
 * Continuation for OrderViewModel.clearOrderLog that holds a service and a key it does not set; on
 * resume it records the result, flags state and calls clearOrderLog again with itself.
 */
package app.order;

public final class KeyedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public OrderViewModel service;
    public String key;
    public Object result;
    public int state;
    public final OrderViewModel host;

    public KeyedContinuation(OrderViewModel orderViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.clearOrderLog(this);
    }
}
