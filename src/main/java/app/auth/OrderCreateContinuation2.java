/*
 * Suspension frame for OrderService.startOrder that holds slots for an order, ChargeItem, count,
 * paid flag, ids and time, and re-enters startOrder with itself when resumed.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.ChargeItem;
import bo.run.doudou.timer.domain.model.Order;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderCreateContinuation2 extends ContinuationImpl {
    /**
     * Apart from data and label, these slots are never written in this class; they persist on the
     * frame across suspensions.
     */
    public boolean paid;
    public Object data;
    public ChargeItem item;
    public int count;
    public Order order;
    public Object result;
    public int label;
    public String name;
    public String orderId;
    public long time;
    public final OrderService store;
    public OrderService repository;

    public OrderCreateContinuation2(OrderService store, Continuation completion) {
        super(completion);
        this.store = store;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resume value goes into data, not result, so code reading the resumed value must use
        // data.
        this.data = obj;
        // The sign bit marks a resumption.
        this.label |= Integer.MIN_VALUE;
        return store.startOrder(null, null, null, null, 0, false, this);
    }
}
