/*
 * Continuation for PrintReceiptViewModel.printReceipt: on resume it records the result, sets the
 * sign bit of state and calls printReceipt again with null and itself, returning the result
 * unchanged. Its service, two generic slots and printer handle are not set here.
 */
package app.order;

import app.order.PrintReceiptViewModel;
import print.receipt.Printer;

public final class HandleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PrintReceiptViewModel service;
    public Object first;
    public Object second;
    public Printer handle;
    public Object result;
    public int state;
    public final PrintReceiptViewModel host;

    public HandleContinuation(PrintReceiptViewModel printReceiptViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = printReceiptViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.printReceipt(null, this);
    }
}
