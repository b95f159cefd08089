package app.order;

import java.io.Serializable;

/**
 * Keeps the input, payload and key across a suspended loadTableSelection call.
 */
public final class PayloadContinuation extends m3.c_2 {
    public Object input;
    public Serializable payload;
    public String key;
    public Object result;
    public int state;
    public final OrderViewModel host;

    public PayloadContinuation(OrderViewModel orderViewModel, k3.d_2 continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Resumes loadTableSelection from the fields saved on this object.
        return this.host.loadTableSelection(this);
    }
}
