/*
 * Suspension state for OrderLogRepository.syncPendingLogs; invokeSuspend records the resume value,
 * flags label and re-enters syncPendingLogs through owner2.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheReadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * The constructor sets only owner2, so this starts null.
     */
    public OrderLogRepository owner;
    public final OrderLogRepository owner2;

    public CacheReadContinuation(OrderLogRepository orderLogRepository, Continuation continuation) {
        super(continuation);
        owner2 = orderLogRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.syncPendingLogs(this);
    }
}
