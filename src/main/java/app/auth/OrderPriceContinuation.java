/*
 * Suspension frame for OrderService.updateRemark that carries code, name, current and previous
 * Order slots, stores the resume value and re-enters updateRemark with itself.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.Order;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderPriceContinuation extends ContinuationImpl {
    public Object data;
    public Object result;
    public int label;
    public String code;
    public String name;
    public Order order;
    /**
     * Like the other slots, it is never set in this class; it persists on the frame between steps.
     */
    public Order previous;
    public final OrderService repository;

    public OrderPriceContinuation(OrderService repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resume value is kept in data; result is never assigned in this class.
        this.data = obj;
        // The sign bit marks resumption.
        this.label |= Integer.MIN_VALUE;
        return repository.updateRemark(null, null, this);
    }
}
