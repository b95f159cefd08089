/*
 * Suspension frame for OrderService.updateStartTime that holds an Order, name and time slot and
 * re-enters updateStartTime with itself, passing 0L as the time argument.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.Order;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderRecordContinuation extends ContinuationImpl {
    public Object data;
    public Object data2;
    public Object result;
    public int label;
    public String name;
    public Order order;
    public final OrderService repository;
    public long time;

    public OrderRecordContinuation(OrderService repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored in data2, not data or result, so readers of the resumed value
        // must use data2.
        this.data2 = obj;
        // The sign bit marks a resumption.
        this.label |= Integer.MIN_VALUE;
        return repository.updateStartTime(null, 0L, this);
    }
}
