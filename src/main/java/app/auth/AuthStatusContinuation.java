/*
 * Suspension frame for AuthRepository.sendSmsCode that records the resume value, flags label and
 * re-enters sendSmsCode with itself, wrapping a completed result in g3.g_2.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthStatusContinuation extends ContinuationImpl {
    public Object result;
    public AuthRepository store;
    public int label;
    public final AuthRepository owner;

    public AuthStatusContinuation(AuthRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit distinguishes a resumed frame from a new call.
        this.label |= Integer.MIN_VALUE;
        Object sendSmsCode = owner.sendSmsCode(null, this);
        // COROUTINE_SUSPENDED is passed back untouched so suspension still propagates; any other
        // result is wrapped in g3.g_2.
        return sendSmsCode == CoroutineSingletons.COROUTINE_SUSPENDED ? sendSmsCode : new g3.g_2(sendSmsCode);
    }
}
