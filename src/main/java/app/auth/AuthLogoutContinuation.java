/*
 * Suspension frame for AuthRepository.clearLocalData that saves the resume value, marks label as
 * resumed and calls clearLocalData again with itself so the clearing sequence continues at its
 * saved step.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthLogoutContinuation extends ContinuationImpl {
    public Object result;
    public AuthRepository store;
    public int label;
    public final AuthRepository store2;

    public AuthLogoutContinuation(AuthRepository store2, Continuation completion) {
        super(completion);
        this.store2 = store2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resumption; the low bits keep the step to continue from.
        this.label |= Integer.MIN_VALUE;
        return store2.clearLocalData(this);
    }
}
