/*
 * Suspension frame for ReviewRepository.fetchReviewState that stores the resume value and
 * re-enters fetchReviewState with itself, and keeps a separate source slot besides the final owner
 * it calls.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReviewRepository owner;
    /**
     * Never written in this class; it lives on the frame so anything placed there lasts across a
     * suspension.
     */
    public ReviewRepository source;

    public ChargeFetchContinuation(ReviewRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption.
        this.label |= Integer.MIN_VALUE;
        return owner.fetchReviewState(this);
    }
}
