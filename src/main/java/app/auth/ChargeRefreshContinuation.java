/*
 * Resumes ChargeItemRepository.pushItem after a suspension by recording the delivered value in
 * result, flagging label with Integer.MIN_VALUE and re-entering pushItem with this object as its
 * continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeRefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChargeItemRepository owner;

    public ChargeRefreshContinuation(ChargeItemRepository chargeItemRepository, Continuation continuation) {
        super(continuation);
        owner = chargeItemRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.pushItem(null, this);
    }
}
