/*
 * Resumption object for MappingCollector.emit. On resume it records the value in result, sets the
 * top bit of label and calls emit again with itself as the continuation, so emit gets this same
 * object back.
 */
package app.dashboard;

import app.billing.mapping.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    public final MappingCollector delegate;

    public int label;

    public Object result;

    public DelegatingContinuation(MappingCollector mappingcollector, Continuation continuation0) {
        super(continuation0);
        this.delegate = mappingcollector;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= 0x80000000;
        return this.delegate.emit(null, this);
    }
}
