/*
 * Suspension frame for EventRepository.syncPending that saves the resume value, keeps a spare
 * repository slot and re-enters syncPending with itself on resumption.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExpireContinuation extends ContinuationImpl {
    /**
     * Never written in this class; it persists on the frame across suspensions.
     */
    public EventRepository repository;
    public Object result;
    public int label;
    public final EventRepository store;

    public ExpireContinuation(EventRepository store, Continuation completion) {
        super(completion);
        this.store = store;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resumption.
        this.label |= Integer.MIN_VALUE;
        return store.syncPending(this);
    }
}
