/*
 * Suspension frame for MappingCollector.emit that records the resume value, flags the resumption
 * in label and calls emit again with itself so the collector picks up where it paused.
 */
package app.auth;

import app.billing.mapping.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector client;

    public AuthContinuation(MappingCollector client, Continuation completion) {
        super(completion);
        this.client = client;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit separates a resumed frame from a new call while the lower bits still hold
        // the step.
        this.label |= Integer.MIN_VALUE;
        return client.emit(null, this);
    }
}
