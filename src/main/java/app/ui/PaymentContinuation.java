/*
 * Keeps a suspended payment call's controller, payment method, result and label; resuming stores
 * the result, flags the label and re-enters t0_2.A with this object.
 */
package app.ui;

import bo.run.doudou.timer.domain.model.PaymentMethod;

import com.google.crypto.tink.shaded.protobuf.t0_2;

import coroutines.SuspendContinuation;

import m3.ContinuationImplBase;

import payment.PaymentController;

/** Suspension state for the payment call t0_2.A. */
public final class PaymentContinuation extends ContinuationImplBase {
    public PaymentController controller;
    public PaymentMethod paymentMethod;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // OR-ing in bit 31 keeps the low label bits: label 1 becomes Integer.MIN_VALUE + 1, a
        // negative value.
        label |= Integer.MIN_VALUE;
        return t0_2.A(null, null, this);
    }

    public PaymentContinuation(SuspendContinuation completion) {
        super(completion);
    }
}
