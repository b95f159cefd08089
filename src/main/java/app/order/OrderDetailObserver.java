/*
 * Holds a start-order sheet and, once it has a scope, hands five new objects built for that sheet
 * to B3.B_2.q with that scope. create copies this object for a new continuation and stores the
 * scope in the copy. invoke runs the copy once and always returns g3.k_2.a, so the value from
 * invokeSuspend is dropped.
 */
package app.order;

public final class OrderDetailObserver extends m3.i_2 implements t3.p_2 {
    public Object scope;
    public final StartOrderSheet owner;

    public OrderDetailObserver(StartOrderSheet startOrderSheet, k3.d_2 continuation) {
        super(2, continuation);
        this.owner = startOrderSheet;
    }

    @Override
    public final k3.d_2 create(Object value, k3.d_2 continuation) {
        OrderDetailObserver orderDetailObserver = new OrderDetailObserver(this.owner, continuation);
        orderDetailObserver.scope = value;
        return orderDetailObserver;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OrderDetailObserver orderDetailObserver = (OrderDetailObserver) create((B3.y_2) scope, (k3.d_2) continuation);
        g3.k_2 unit = g3.k_2.a;
        orderDetailObserver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        l3.a_2 coroutineSingletons = l3.a_2.COROUTINE_SUSPENDED;
        // The incoming result is passed to u0_2.Z first.
        com.google.crypto.tink.shaded.protobuf.u0_2.Z(result);
        B3.y_2 coroutineScope = (B3.y_2) this.scope;
        StartOrderSheet startOrderSheet = this.owner;
        // The order is table name, package, open timers, start-order result, then store, each
        // built with a null continuation.
        B3.B_2.q(coroutineScope, null, null, new TableNameCollector(startOrderSheet, null), 3);
        B3.B_2.q(coroutineScope, null, null, new PackageCollector(startOrderSheet, null), 3);
        B3.B_2.q(coroutineScope, null, null, new OpenTimersCollector(startOrderSheet, null), 3);
        B3.B_2.q(coroutineScope, null, null, new StartOrderResultCollector(startOrderSheet, null), 3);
        B3.B_2.q(coroutineScope, null, null, new StoreCollector(startOrderSheet, null), 3);
        return g3.k_2.a;
    }
}
