/*
 * Suspension frame for AuthRepository.refreshSubscription that re-enters the method with itself on
 * resumption and wraps any completed result in g3.g_2 before handing it back.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthRefreshContinuation extends ContinuationImpl {
    public Object result;
    public AuthRepository store;
    public int label;
    public final AuthRepository owner;

    public AuthRefreshContinuation(AuthRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit signals a resumption without disturbing the step number in the lower bits.
        this.label |= Integer.MIN_VALUE;
        Object refreshSubscription = owner.refreshSubscription(this);
        // The COROUTINE_SUSPENDED marker is returned unwrapped so the caller still sees the
        // suspension; any other value is wrapped in g3.g_2.
        return refreshSubscription == CoroutineSingletons.COROUTINE_SUSPENDED ? refreshSubscription : new g3.g_2(refreshSubscription);
    }
}
