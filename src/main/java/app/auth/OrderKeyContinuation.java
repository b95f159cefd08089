/*
 * Suspension state for the owning repository's request method; key is kept across suspensions, and
 * invokeSuspend saves the resume value, sets the sign bit of label and calls request again with
 * this continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderKeyContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final MeituanVerifyRepository owner;

    public OrderKeyContinuation(MeituanVerifyRepository meituanVerifyRepository, Continuation continuation) {
        super(continuation);
        owner = meituanVerifyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.request(null, null, this);
    }
}
