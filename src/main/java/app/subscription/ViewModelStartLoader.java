/*
 * Coroutine body that hands five coroutines, each built with the same SubscriptionDialogFragment,
 * to CoroutineLauncher.launch in one scope. invoke creates a fresh loader through create, sets its
 * scope and runs invokeSuspend immediately. The body does not wait for anything and returns Unit
 * once the five calls return.
 */
package app.subscription;

import app.common.Unit;
import com.google.crypto.tink.shaded.protobuf.u0_2;
import kotlin.coroutines.Continuation;
import m3.ContinuationImpl2;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ViewModelStartLoader extends ContinuationImpl2 implements Function2 {
    public Object scope;
    /**
     * Holds the dialog fragment given to all five coroutines and copied into each new loader.
     */
    public final SubscriptionDialogFragment viewModel;

    public ViewModelStartLoader(SubscriptionDialogFragment dialogFragment, Continuation completion) {
        super(2, completion);
        this.viewModel = dialogFragment;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        ViewModelStartLoader loader = new ViewModelStartLoader(this.viewModel, completion);
        loader.scope = scope;
        return loader;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ViewModelStartLoader) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        u0_2.Z(result);
        // The scope is null unless this instance came from create, so invokeSuspend should only
        // run on such an instance.
        CoroutineScope loader = (CoroutineScope) this.scope;
        CoroutineLauncher.launch(loader, null, null, new CoroutineA(this.viewModel, null), 3);
        CoroutineLauncher.launch(loader, null, null, new CoroutineB(this.viewModel, null), 3);
        CoroutineLauncher.launch(loader, null, null, new CoroutineC(this.viewModel, null), 3);
        CoroutineLauncher.launch(loader, null, null, new CoroutineD(this.viewModel, null), 3);
        CoroutineLauncher.launch(loader, null, null, new CoroutineE(this.viewModel, null), 3);
        return Unit.instance;
    }
}
