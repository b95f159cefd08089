/*
 * Suspension frame for OrderService.markSyncFailed that saves the resume value, keeps a
 * savedRepository slot and re-enters markSyncFailed with itself on resumption.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderQueryContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final OrderService repository;
    /**
     * Never written in this class; it stays on the frame across suspensions.
     */
    public OrderService savedRepository;

    public OrderQueryContinuation2(OrderService repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resumption.
        this.label |= Integer.MIN_VALUE;
        return repository.markSyncFailed(null, this);
    }
}
