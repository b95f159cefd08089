/*
 * Suspension state for ChargeItemRepository.updateItem; item and repo hold values kept between
 * suspension points, and invokeSuspend re-enters updateItem with this object after storing the
 * resume value.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.ChargeItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeItemDeleteContinuation extends ContinuationImpl {
    public ChargeItem item;
    public ChargeItemRepository repo;
    public Object result;
    public int label;
    public final ChargeItemRepository owner;

    public ChargeItemDeleteContinuation(ChargeItemRepository chargeItemRepository, Continuation continuation) {
        super(continuation);
        owner = chargeItemRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing is idempotent, so repeated resumes leave the sign bit of label set.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateItem(null, this);
    }
}
