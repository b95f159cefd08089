/*
 * Suspension frame for CustomerServiceRepository.fetchCustomerServiceUrl that stores the resume
 * value and calls that method again with itself, so the lookup continues from the step recorded in
 * label.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CouponContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CustomerServiceRepository source;

    public CouponContinuation(CustomerServiceRepository source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption while the low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return source.fetchCustomerServiceUrl(null, null, null, this);
    }
}
