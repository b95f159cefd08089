/*
 * Suspension state for RedeemEventCollector.emit; each resume stores the incoming value in result,
 * ORs the sign bit into label and calls emit again passing this continuation.
 */
package app.auth;

import app.billing.mapping.RedeemEventCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RedeemEventCollector owner;

    public SettingsLoadContinuation(RedeemEventCollector redeemEventCollector, Continuation continuation) {
        super(continuation);
        owner = redeemEventCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
