/*
 * Continuation for MappingCollector.emit; on resume it stores the result, sets the sign bit of
 * state and calls emit again with null and itself.
 */
package app.order;

import app.billing.mapping.MappingCollector;

public final class ServiceCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final MappingCollector host;

    public ServiceCallContinuation(MappingCollector mappingCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.emit(null, this);
    }
}
