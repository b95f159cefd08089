/*
 * Resumes TableSyncRepository.getAllTables after a suspension, storing the delivered value in
 * result and re-entering getAllTables with this continuation, whose label carries the sign-bit
 * resume flag.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheFlushContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TableSyncRepository owner;

    public CacheFlushContinuation(TableSyncRepository tableSyncRepository, Continuation continuation) {
        super(continuation);
        owner = tableSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getAllTables(this);
    }
}
