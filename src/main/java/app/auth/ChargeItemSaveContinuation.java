/*
 * Suspension state for ChargeItemRepository.mergeRemoteItem; entity and repo are kept here between
 * suspensions, and invokeSuspend stores the resume value before calling mergeRemoteItem again with
 * this object.
 */
package app.auth;

import bo.run.doudou.timer.data.local.entity.ChargeItemEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeItemSaveContinuation extends ContinuationImpl {
    public ChargeItemEntity entity;
    public ChargeItemRepository repo;
    public Object result;
    public int label;
    public final ChargeItemRepository owner;

    public ChargeItemSaveContinuation(ChargeItemRepository chargeItemRepository, Continuation continuation) {
        super(continuation);
        owner = chargeItemRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the top bit, leaving the low bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.mergeRemoteItem(null, null, 0L, this);
    }
}
