/*
 * Suspension frame for PrinterConfigRepository.loadConfig that keeps the resume value and
 * re-enters loadConfig with itself so loading continues from the step in label.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CouponRedeemContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PrinterConfigRepository source;

    public CouponRedeemContinuation(PrinterConfigRepository source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resumption.
        this.label |= Integer.MIN_VALUE;
        return source.loadConfig(this);
    }
}
