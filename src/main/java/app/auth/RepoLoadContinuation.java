/*
 * Resumes the owning repository's fetchAuthUrl: the delivered value goes into result, the sign bit
 * of label is set to flag a resume, and fetchAuthUrl runs again with this continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MeituanVerifyRepository owner;

    public RepoLoadContinuation(MeituanVerifyRepository meituanVerifyRepository, Continuation continuation) {
        super(continuation);
        owner = meituanVerifyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchAuthUrl(this);
    }
}
