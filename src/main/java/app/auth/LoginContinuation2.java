/*
 * Suspension frame for AuthRepository.login that carries slots for a name, password,
 * LoginResponse, time and token, re-enters login with itself on resumption, and wraps a finished
 * result in g3.g_2.
 */
package app.auth;

import bo.run.doudou.timer.data.remote.dto.LoginResponse;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginContinuation2 extends ContinuationImpl {
    /**
     * None of these slots are set in this class; they stay on the frame so values put there
     * survive between login steps.
     */
    public AuthRepository store;
    public Object name;
    public LoginResponse response;
    public Object password;
    public long time;
    public String token;
    public Object result;
    public int label;
    public final AuthRepository owner;

    public LoginContinuation2(AuthRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed.
        this.label |= Integer.MIN_VALUE;
        Object login = owner.login(null, null, this);
        // COROUTINE_SUSPENDED passes through unwrapped so suspension still propagates; any
        // completed value is wrapped in g3.g_2.
        return login == CoroutineSingletons.COROUTINE_SUSPENDED ? login : new g3.g_2(login);
    }
}
