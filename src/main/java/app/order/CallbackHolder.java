package app.order;

public final class CallbackHolder {
    public final t3.l_2 callback;

    /**
     * Stores the OrderHistoryCallback under the t3.l_2 type.
     */
    public CallbackHolder(OrderHistoryCallback orderHistoryCallback) {
        this.callback = orderHistoryCallback;
    }
}
