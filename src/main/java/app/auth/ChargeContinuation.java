/*
 * Suspension frame for DashboardMessageRepository.recordDashboardMessageDisplay that saves the
 * resume value and calls the method again with itself so recording resumes at the step held in
 * label.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DashboardMessageRepository source;

    public ChargeContinuation(DashboardMessageRepository source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resumption; the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return source.recordDashboardMessageDisplay(null, this);
    }
}
