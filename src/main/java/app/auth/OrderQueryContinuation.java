/*
 * Suspension state for the owning repository's prepareVerify; on resume invokeSuspend saves the
 * incoming value in result, sets the sign bit of label and calls prepareVerify again with this
 * continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderQueryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MeituanVerifyRepository owner;

    public OrderQueryContinuation(MeituanVerifyRepository meituanVerifyRepository, Continuation continuation) {
        super(continuation);
        owner = meituanVerifyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.prepareVerify(null, null, this);
    }
}
