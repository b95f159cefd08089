/*
 * Suspension frame for WxpayRepository.callEnvelope that holds the resume value, a name slot and
 * the step label, and re-enters callEnvelope with itself when resumed.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeLoadContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * Never written in this class; it persists on the frame between steps.
     */
    public String name;
    public final WxpayRepository source;

    public ChargeLoadContinuation2(WxpayRepository source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resumption.
        this.label |= Integer.MIN_VALUE;
        return source.callEnvelope(null, null, this);
    }
}
