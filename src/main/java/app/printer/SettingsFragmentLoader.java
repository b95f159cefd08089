/*
 * Coroutine body that, once run in a scope, hands five probe coroutines for the same
 * SettingsFragment to CoroutineLauncher.launch and then finishes with Unit. Callers go through
 * invoke, which builds a fresh loader via create, stores the scope in it and runs invokeSuspend at
 * once. The body itself never awaits anything, so it returns as soon as the five calls return.
 */
package app.printer;

import app.common.Unit;
import bo.run.doudou.timer.ui.settings.SettingsFragment;
import com.google.crypto.tink.shaded.protobuf.u0_2;
import kotlin.coroutines.Continuation;
import m3.ContinuationImpl2;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SettingsFragmentLoader extends ContinuationImpl2 implements Function2 {
    public Object scope;
    public final SettingsFragment fragment;

    public SettingsFragmentLoader(SettingsFragment settings, Continuation completion) {
        super(2, completion);
        this.fragment = settings;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // A new instance per call keeps each run's scope separate, while the fragment is shared by
        // all copies.
        SettingsFragmentLoader loader = new SettingsFragmentLoader(this.fragment, completion);
        loader.scope = scope;
        return loader;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SettingsFragmentLoader) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.instance);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        u0_2.Z(result);
        CoroutineScope loader = (CoroutineScope) this.scope;
        // Each call gets the scope taken from this instance, which is null unless create set it.
        CoroutineLauncher.launch(loader, null, null, new ProbeSettingsCoroutineA(this.fragment, null), 3);
        CoroutineLauncher.launch(loader, null, null, new ProbeSettingsCoroutineB(this.fragment, null), 3);
        CoroutineLauncher.launch(loader, null, null, new ProbeSettingsCoroutineC(this.fragment, null), 3);
        CoroutineLauncher.launch(loader, null, null, new ProbeSettingsCoroutineD(this.fragment, null), 3);
        CoroutineLauncher.launch(loader, null, null, new ProbeSettingsCoroutineE(this.fragment, null), 3);
        return Unit.instance;
    }
}
