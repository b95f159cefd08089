/*
 * Starts six dashboard jobs for one DashboardFragment from inside a coroutine scope. create builds
 * a fresh instance bound to the same fragment and stores the scope it receives; invoke casts its
 * first argument to CoroutineScope, goes through create, and runs invokeSuspend. invokeSuspend
 * passes each job to B3.B_2.q together with that scope, then returns Unit without waiting on them.
 * Every job is built with the same fragment and a null continuation.
 */
package app.dashboard;

import bo.run.doudou.timer.ui.dashboard.DashboardFragment;

import com.google.crypto.tink.shaded.protobuf.u0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DashboardObserverCoroutine extends SuspendLambda implements
        Function2 {
    /**
     * Holds the CoroutineScope passed to create; it is typed Object and cast back in
     * invokeSuspend.
     */
    public Object scope;

    public final DashboardFragment fragment;

    public DashboardObserverCoroutine(DashboardFragment dashboardfragment, Continuation continuation0) {
        super(2, continuation0);
        this.fragment = dashboardfragment;
    }

    @Override  // SuspendLambda
    public final Continuation create(Object object0, Continuation continuation0) {
        // create never reuses this instance, so each start gets its own object carrying the same
        // fragment.
        DashboardObserverCoroutine onesignalextension1 = new DashboardObserverCoroutine(this.fragment, continuation0);
        onesignalextension1.scope = object0;
        return onesignalextension1;
    }

    @Override  // Function2
    public final Object invoke(Object object0, Object object1) {
        return ((DashboardObserverCoroutine)this.create(((CoroutineScope)object0),
                (Continuation)object1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override  // SuspendLambda
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons coroutinessingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        u0_2.Z(outcome);
        CoroutineScope coroutinescope = (CoroutineScope)this.scope;
        // Each call gets the same scope, two null arguments and 3, and the calls run in a fixed
        // order: state, banner, filter, refresh, toast, then poll.
        B3.B_2.q(coroutinescope, null, null, new StateCollectionJob(this.fragment,
                null), 3);
        B3.B_2.q(coroutinescope, null, null, new BannerCollectionJob(this.fragment,
                null), 3);
        B3.B_2.q(coroutinescope, null, null, new FilterCollectionJob(this.fragment,
                null), 3);
        B3.B_2.q(coroutinescope, null, null, new RefreshCollectionJob(this.fragment,
                null), 3);
        B3.B_2.q(coroutinescope, null, null, new ToastCollectionJob(this.fragment,
                null), 3);
        B3.B_2.q(coroutinescope, null, null, new DashboardPollJob(this.fragment,
                null), 3);
        return Unit.INSTANCE;
    }
}
