/*
 * Suspension state for OrderService.changeTable; order, order2, tableId and table hold its values
 * between suspension points.
 */
package app.auth;

import bo.run.doudou.timer.domain.model.Order;
import bo.run.doudou.timer.domain.model.Table;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TableOrderContinuation extends ContinuationImpl {
    public Object result;
    public Object result2;
    public int label;
    public final OrderService owner;
    public Order order;
    public Order order2;
    public String tableId;
    public Table table;

    public TableOrderContinuation(OrderService orderService, Continuation continuation) {
        super(continuation);
        owner = orderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is written to result2, leaving result unchanged, and the sign bit of
        // label marks the following changeTable call as a resume.
        this.result2 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.changeTable(null, null, this);
    }
}
