/*
 * Resumes TableSyncRepository.pushTables: the resumed value lands in result, the sign bit of label
 * is set to mark a resume, and pushTables is called again with this object.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheRefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TableSyncRepository owner;

    public CacheRefreshContinuation(TableSyncRepository tableSyncRepository, Continuation continuation) {
        super(continuation);
        owner = tableSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.pushTables(null, this);
    }
}
