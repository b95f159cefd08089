/*
 * Suspension frame for ChargeItemRepository.mergeRemoteItems that re-enters the merge with itself
 * on resumption, and carries an iterator, current ChargeItemDto, repository and timestamp so a
 * loop over items can continue past a suspension.
 */
package app.auth;

import bo.run.doudou.timer.data.remote.dto.ChargeItemDto;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeImportContinuation extends ContinuationImpl {
    /**
     * These public slots are never set in this class; they persist on the frame between steps.
     */
    public Iterator iterator;
    public ChargeItemDto dto;
    public Object result;
    public int label;
    public final ChargeItemRepository owner;
    public ChargeItemRepository repository;
    public long timestamp;

    public ChargeImportContinuation(ChargeItemRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resumption while keeping the step number.
        this.label |= Integer.MIN_VALUE;
        return owner.mergeRemoteItems(null, this);
    }
}
