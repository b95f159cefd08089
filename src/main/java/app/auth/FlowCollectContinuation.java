/*
 * Suspension state for MappingCollector.emit; on resume, invokeSuspend puts the delivered value in
 * result, sets the sign bit of label and calls emit again with this object rather than a new
 * continuation.
 */
package app.auth;

import app.billing.mapping.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector owner;

    public FlowCollectContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        owner = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
