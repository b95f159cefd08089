/*
 * Resumes ChargeItemRepository.pushItems: invokeSuspend saves the incoming value in result, sets
 * the sign bit of label to mark a resume, and calls pushItems again with this same continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChargeItemRepository owner;

    public ChargeLoadContinuation(ChargeItemRepository chargeItemRepository, Continuation continuation) {
        super(continuation);
        owner = chargeItemRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.pushItems(null, this);
    }
}
