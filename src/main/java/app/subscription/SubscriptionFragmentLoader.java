package app.subscription;

import app.common.Unit;
import bo.run.doudou.timer.ui.subscription.SubscriptionFragment;
import com.google.crypto.tink.shaded.protobuf.u0_2;
import kotlin.coroutines.Continuation;
import m3.ContinuationImpl2;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that starts the subscription screen's three collectors in the scope it is created
 * with.
 */
public final class SubscriptionFragmentLoader extends ContinuationImpl2 implements Function2 {
    public Object scope;
    public final SubscriptionFragment fragment;

    public SubscriptionFragmentLoader(SubscriptionFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Each run gets its own loader bound to the given scope, so several runs never share a
        // scope field.
        SubscriptionFragmentLoader loader = new SubscriptionFragmentLoader(this.fragment, completion);
        loader.scope = scope;
        return loader;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Always starts the fresh copy with Unit as the incoming result.
        return ((SubscriptionFragmentLoader) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        u0_2.Z(result);
        CoroutineScope loader = (CoroutineScope) this.scope;
        // The collectors are launched without being awaited, so they run side by side. This body
        // returns at once, without waiting for them to finish.
        CoroutineLauncher.launch(loader, null, null, new UiStateCollector(this.fragment, null), 3);
        CoroutineLauncher.launch(loader, null, null, new MessageCollector(this.fragment, null), 3);
        CoroutineLauncher.launch(loader, null, null, new ActionResultCollector(this.fragment, null), 3);
        return Unit.instance;
    }
}
