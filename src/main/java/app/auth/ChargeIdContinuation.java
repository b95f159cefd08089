/*
 * Suspension frame for ReviewRepository.syncReviewState that records the resume value and label
 * and calls syncReviewState again with itself so the sync continues from its saved step.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeIdContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReviewRepository owner;

    public ChargeIdContinuation(ReviewRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed frame, and the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return owner.syncReviewState(this);
    }
}
