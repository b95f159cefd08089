/*
 * Coroutine body for the subscription screen that starts three collectors, for UI state, messages
 * and action results, each bound to the same SubscriptionFragment. invoke builds a new loader via
 * create, puts the scope in it and runs invokeSuspend at once, which launches the three and
 * returns Unit while they keep running.
 */
package app.subscription;

import kotlin.Unit;
import bo.run.doudou.timer.ui.subscription.SubscriptionFragment;
import com.google.crypto.tink.shaded.protobuf.u0_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SubscriptionFragmentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final SubscriptionFragment fragment;

    public SubscriptionFragmentLoader(SubscriptionFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // One loader per invoke, so the scope field of one run is never shared with another run.
        SubscriptionFragmentLoader loader = new SubscriptionFragmentLoader(this.fragment, completion);
        loader.scope = scope;
        return loader;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SubscriptionFragmentLoader) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        u0_2.Z(result);
        CoroutineScope loader = (CoroutineScope) this.scope;
        // An empty context and DEFAULT start mean each collector inherits the scope's context and
        // is scheduled right away.
        BuildersKt.launch(loader, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UiStateCollector(this.fragment));
        BuildersKt.launch(loader, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MessageCollector(this.fragment));
        BuildersKt.launch(loader, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionResultCollector(this.fragment));
        return Unit.INSTANCE;
    }
}
