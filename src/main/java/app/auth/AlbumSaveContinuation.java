/*
 * Holds the suspended state of TableSyncRepository.createTable; name, index and value are kept
 * here between suspensions, and invokeSuspend re-enters createTable with this object as its
 * continuation.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AlbumSaveContinuation extends ContinuationImpl {
    public Object result;
    public Object result2;
    public int label;
    public int index;
    public String name;
    public final TableSyncRepository owner;
    public Object value;

    public AlbumSaveContinuation(TableSyncRepository tableSyncRepository, Continuation continuation) {
        super(continuation);
        owner = tableSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value goes to result2; result is not written here.
        this.result2 = obj;
        // The sign bit of label marks the next createTable entry as a resume rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.createTable(null, null, 0, this);
    }
}
