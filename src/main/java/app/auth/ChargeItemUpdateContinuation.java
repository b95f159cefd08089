/*
 * Suspension state for ChargeItemRepository.setItemEnabled; the item and repo fields survive
 * suspension, and invokeSuspend resumes by storing the delivered value and calling setItemEnabled
 * with this continuation.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.ChargeItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeItemUpdateContinuation extends ContinuationImpl {
    public ChargeItem item;
    public ChargeItemRepository repo;
    public Object result;
    public int label;
    public final ChargeItemRepository owner;

    public ChargeItemUpdateContinuation(ChargeItemRepository chargeItemRepository, Continuation continuation) {
        super(continuation);
        owner = chargeItemRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label separates this resume from a fresh setItemEnabled call made with a
        // new continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.setItemEnabled(null, false, this);
    }
}
