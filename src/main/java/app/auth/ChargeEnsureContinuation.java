/*
 * Suspension state for DashboardMessageRepository.getDashboardMessages; when the coroutine
 * resumes, invokeSuspend keeps the value in result, flags label with Integer.MIN_VALUE and
 * re-enters getDashboardMessages with this object.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeEnsureContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DashboardMessageRepository owner;

    public ChargeEnsureContinuation(DashboardMessageRepository dashboardMessageRepository, Continuation continuation) {
        super(continuation);
        owner = dashboardMessageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getDashboardMessages(this);
    }
}
