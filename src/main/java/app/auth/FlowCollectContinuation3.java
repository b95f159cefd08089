/*
 * Carries MappingCollector.emit across a suspension; invokeSuspend stores the resumed value, makes
 * label negative with Integer.MIN_VALUE and calls emit again, passing this continuation so the
 * same state object is reused.
 */
package app.auth;

import app.billing.mapping.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation3 extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector owner;

    public FlowCollectContinuation3(MappingCollector mappingCollector, Continuation continuation) {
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
