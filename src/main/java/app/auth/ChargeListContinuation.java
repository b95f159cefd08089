/*
 * Suspension state for ChargeItemRepository.reorderItems; repo, the items list and timestamp are
 * kept here across suspensions, and invokeSuspend re-enters reorderItems with this object after
 * saving the resume value.
 */
package app.auth;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeListContinuation extends ContinuationImpl {
    public ChargeItemRepository repo;
    public List items;
    public Object result;
    public int label;
    public long timestamp;
    public final ChargeItemRepository owner;

    public ChargeListContinuation(ChargeItemRepository chargeItemRepository, Continuation continuation) {
        super(continuation);
        owner = chargeItemRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the low bits of label and sets its sign bit.
        this.label |= Integer.MIN_VALUE;
        return this.owner.reorderItems(null, this);
    }
}
