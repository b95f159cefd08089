/*
 * Suspension frame for AuthRepository.deleteAccount that stores the resume value, flags label,
 * re-enters deleteAccount with itself and wraps a finished result in g3.g_2, while store and
 * store2 stay free for later steps.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthSessionContinuation extends ContinuationImpl {
    public Object result;
    public AuthRepository store;
    public AuthRepository store2;
    public int label;
    public final AuthRepository owner;

    public AuthSessionContinuation(AuthRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resumption, and the step index stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        Object deleteAccount = owner.deleteAccount(this);
        // A suspension marker passes through unchanged; only a completed value is wrapped in
        // g3.g_2.
        return deleteAccount == CoroutineSingletons.COROUTINE_SUSPENDED ? deleteAccount : new g3.g_2(deleteAccount);
    }
}
