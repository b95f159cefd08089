/*
 * Continuation for OrderViewModel.loadTableSelection; its input, payload and key slots are not set
 * here, and on resume it records the result, flags state and calls that method again.
 */
package app.order;

import java.io.Serializable;

public final class PayloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object input;
    public Serializable payload;
    public String key;
    public Object result;
    public int state;
    public final OrderViewModel host;

    public PayloadContinuation(OrderViewModel orderViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.loadTableSelection(this);
    }
}
