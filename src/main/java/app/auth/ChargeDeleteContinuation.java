/*
 * Keeps the suspended state of DashboardMessageRepository.recordDashboardMessageClick; each resume
 * stores the delivered value in result, sets label's sign bit and calls
 * recordDashboardMessageClick again with this continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChargeDeleteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DashboardMessageRepository owner;

    public ChargeDeleteContinuation(DashboardMessageRepository dashboardMessageRepository, Continuation continuation) {
        super(continuation);
        owner = dashboardMessageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.recordDashboardMessageClick(null, this);
    }
}
