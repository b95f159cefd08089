/*
 * Suspension frame for AuthRepository.refreshSession that holds the resume value, the step label
 * and spare slots such as delay, and re-enters refreshSession with itself on every resumption.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthDelayContinuation extends ContinuationImpl {
    public long delay;
    public AuthRepository store;
    public Object result;
    public int label;
    public final AuthRepository owner;

    public AuthDelayContinuation(AuthRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this as a resumption, and the step index stays in the remaining bits.
        this.label |= Integer.MIN_VALUE;
        return owner.refreshSession(false, this);
    }
}
