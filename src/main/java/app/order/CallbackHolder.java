/*
 * Stores an OrderHistoryCallback in a final field typed as a one-argument Kotlin function, so that
 * callback must implement Function1.
 */
package app.order;

public final class CallbackHolder {
    public final kotlin.jvm.functions.Function1 callback;

    public CallbackHolder(OrderHistoryCallback orderHistoryCallback) {
        this.callback = orderHistoryCallback;
    }
}
