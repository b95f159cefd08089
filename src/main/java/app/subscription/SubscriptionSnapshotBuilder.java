/*
 * Coroutine step that combines four values into a UiState, for use where a suspending function of
 * one argument is wanted.
 */
package app.subscription;

import bo.run.doudou.timer.data.remote.dto.EntrustStatusDto;
import bo.run.doudou.timer.domain.model.Store;
import bo.run.doudou.timer.domain.model.Subscription;
import app.common.SuspendFunction1;
import com.google.crypto.tink.shaded.protobuf.u0_2;
import kotlin.coroutines.Continuation;
import m3.ContinuationImpl2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SubscriptionSnapshotBuilder extends ContinuationImpl2 implements SuspendFunction1 {
    /**
     * The caller must set these four fields before invokeSuspend runs; it reads them without
     * checks, so a field left unset goes into the UiState as null or false.
     */
    public Store store;
    public Subscription subscription;
    public boolean renewing;
    public EntrustStatusDto status;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        u0_2.Z(result);
        Store store = this.store;
        Subscription subscription = this.subscription;
        boolean isRenewing = this.renewing;
        EntrustStatusDto status = this.status;
        // Arguments keep the field order store, subscription, renewing, status.
        return new UiState(store, subscription, isRenewing, status);
    }

    public SubscriptionSnapshotBuilder(int arity, Continuation completion) {
        super(arity, completion);
    }
}
