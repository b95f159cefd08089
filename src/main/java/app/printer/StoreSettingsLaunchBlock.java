/*
 * Bound to a StoreSettingsFragment, each invoke builds a new instance that holds the given scope
 * and runs its body at once with g3.k_2.a. The body casts the scope to B3.y_2 and makes two
 * B3.B_2.q calls, for StoreFlowCollector and StoreStateCollector, both given the fragment and a
 * null second argument.
 */
package app.printer;

import bo.run.doudou.timer.ui.settings.StoreSettingsFragment;

public final class StoreSettingsLaunchBlock extends m3.i_2 implements t3.p_2 {
    public Object scope;

    public final StoreSettingsFragment fragment;

    public StoreSettingsLaunchBlock(StoreSettingsFragment fragment, k3.d_2 completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final k3.d_2 create(Object value, k3.d_2 completion) {
            StoreSettingsLaunchBlock embedded = new StoreSettingsLaunchBlock(fragment, completion);
            // scope must be set here, because invokeSuspend reads it from this new copy, not from
            // the caller.
            embedded.scope = value;
            return embedded;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StoreSettingsLaunchBlock) this.create((B3.y_2) scope, (k3.d_2) completion)).invokeSuspend(g3.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        l3.a_2 suspended = l3.a_2.COROUTINE_SUSPENDED;

        com.google.crypto.tink.shaded.protobuf.u0_2.Z(result);

        B3.y_2 coroutineScope = (B3.y_2) scope;
        // Start one child coroutine per collected flow.
        B3.B_2.q(coroutineScope, null, null, new StoreFlowCollector(fragment, null), 3);
        B3.B_2.q(coroutineScope, null, null, new StoreStateCollector(fragment, null), 3);
        return g3.k_2.a;
    }
}
