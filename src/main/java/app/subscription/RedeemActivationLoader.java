/*
 * Coroutine body that starts two collectors for the redeem activation screen, one for state and
 * one for events, both given the same fragment and view binding. Callers use invoke, which makes a
 * fresh loader through create, stores the coroutine scope in it and runs invokeSuspend straight
 * away. The body launches both and returns Unit without waiting for them.
 */
package app.subscription;

import kotlin.Unit;
import bo.run.doudou.timer.databinding.FragmentRedeemActivationBinding;
import bo.run.doudou.timer.ui.subscription.RedeemActivationFragment;
import com.google.crypto.tink.shaded.protobuf.u0_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RedeemActivationLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final FragmentRedeemActivationBinding binding;
    public final RedeemActivationFragment fragment;

    public RedeemActivationLoader(RedeemActivationFragment fragment, FragmentRedeemActivationBinding binding, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Copies the fragment and binding into the new instance so each run keeps its own scope
        // field.
        RedeemActivationLoader loader = new RedeemActivationLoader(this.fragment, this.binding, completion);
        loader.scope = scope;
        return loader;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RedeemActivationLoader) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        u0_2.Z(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // The kotlinx launch does not wait, so the two collectors run side by side, and swapping
        // these two lines only changes which one is scheduled first.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RedeemStateCollector(this.fragment, this.binding));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RedeemEventCollector(this.fragment, this.binding));
        return Unit.INSTANCE;
    }
}
