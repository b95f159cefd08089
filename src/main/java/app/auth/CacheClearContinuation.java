/*
 * Suspension state for OrderLogRepository.fetchOrderLogs: invokeSuspend stores the value the
 * coroutine resumed with and calls fetchOrderLogs again, passing this object so the call continues
 * with the same state.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheClearContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OrderLogRepository owner;

    public CacheClearContinuation(OrderLogRepository orderLogRepository, Continuation continuation) {
        super(continuation);
        owner = orderLogRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchOrderLogs(null, this);
    }
}
