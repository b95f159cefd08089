/*
 * Suspension frame for OrderService.adjustExpectedEnd that keeps a time slot, stores the resume
 * value and re-enters adjustExpectedEnd with itself, passing 0L as the long argument.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderTimeContinuation extends ContinuationImpl {
    public Object data;
    public Object result;
    public int label;
    public final OrderService repository;
    public long time;

    public OrderTimeContinuation(OrderService repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resume value goes into data, not result.
        this.data = obj;
        // The sign bit marks the resumption.
        this.label |= Integer.MIN_VALUE;
        return repository.adjustExpectedEnd(null, 0L, this);
    }
}
