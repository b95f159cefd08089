/*
 * Suspension state for ChargeItemRepository.pushAllLocalItems; repo is carried across suspension
 * points, and invokeSuspend stores the resume value, flags label and calls pushAllLocalItems again
 * with this continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeSyncContinuation extends ContinuationImpl {
    public ChargeItemRepository repo;
    public Object result;
    public int label;
    public final ChargeItemRepository owner;

    public ChargeSyncContinuation(ChargeItemRepository chargeItemRepository, Continuation continuation) {
        super(continuation);
        owner = chargeItemRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.pushAllLocalItems(this);
    }
}
