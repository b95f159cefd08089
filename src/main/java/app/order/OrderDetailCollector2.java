/*
 * Runs with a scope for one order detail fragment and hands three new objects, each built for that
 * fragment, to B3.B_2.q along with that scope. create builds a copy for a new continuation and
 * stores the scope in it. invoke runs that copy once and returns g3.k_2.a, whatever invokeSuspend
 * returns. Casting a scope that is not a B3.y_2 throws ClassCastException.
 */
package app.order;

import bo.run.doudou.timer.ui.order.OrderDetailFragment;

public final class OrderDetailCollector2 extends m3.i_2 implements t3.p_2 {
    public Object scope;
    public final OrderDetailFragment fragment;

    public OrderDetailCollector2(OrderDetailFragment orderDetailFragment, k3.d_2 continuation) {
        super(2, continuation);
        this.fragment = orderDetailFragment;
    }

    @Override
    public final k3.d_2 create(Object value, k3.d_2 continuation) {
        OrderDetailCollector2 orderDetailCollector2 = new OrderDetailCollector2(this.fragment, continuation);
        orderDetailCollector2.scope = value;
        return orderDetailCollector2;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OrderDetailCollector2 orderDetailCollector2 = (OrderDetailCollector2) create((B3.y_2) scope, (k3.d_2) continuation);
        g3.k_2 unit = g3.k_2.a;
        orderDetailCollector2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        l3.a_2 coroutineSingletons = l3.a_2.COROUTINE_SUSPENDED;
        // The incoming result goes to u0_2.Z before anything else runs.
        com.google.crypto.tink.shaded.protobuf.u0_2.Z(result);
        B3.y_2 coroutineScope = (B3.y_2) this.scope;
        OrderDetailFragment orderDetailFragment = this.fragment;
        // The order is OrderDetailLoader2, then StoreLoader, then OrderDetailCollector, each built
        // with a null continuation.
        B3.B_2.q(coroutineScope, null, null, new OrderDetailLoader2(orderDetailFragment, null), 3);
        B3.B_2.q(coroutineScope, null, null, new StoreLoader(orderDetailFragment, null), 3);
        B3.B_2.q(coroutineScope, null, null, new OrderDetailCollector(orderDetailFragment, null), 3);
        return g3.k_2.a;
    }
}
