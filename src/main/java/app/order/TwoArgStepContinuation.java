/*
 * Continuation for OrderViewModel.printReceipt, with unset slots for a service, three arguments, a
 * printer handle and a flag. On resume it records the result, sets the sign bit of state and calls
 * printReceipt again with null, null, false and itself.
 */
package app.order;

import print.receipt.Printer;

public final class TwoArgStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public OrderViewModel service;
    public Object firstArg;
    public Object secondArg;
    public Object thirdArg;
    public Printer handle;
    public boolean flag;
    public Object result;
    public int state;
    public final OrderViewModel host;

    public TwoArgStepContinuation(OrderViewModel orderViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.printReceipt(null, null, false, this);
    }
}
