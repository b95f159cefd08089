/*
 * Suspension state for TableSyncRepository.mergeRemoteTables; importer, iterator, table and id are
 * kept here between suspensions, and invokeSuspend re-enters mergeRemoteTables with this object
 * after storing the resume value.
 */
package app.auth;

import bo.run.doudou.timer.data.remote.dto.TableDto;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BatchImportContinuation extends ContinuationImpl {
    public TableSyncRepository importer;
    public Iterator iterator;
    public Object result;
    public int label;
    public long id;
    public final TableSyncRepository owner;
    public TableDto table;

    public BatchImportContinuation(TableSyncRepository tableSyncRepository, Continuation continuation) {
        super(continuation);
        owner = tableSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE flags a resume; label is negative from then on.
        this.label |= Integer.MIN_VALUE;
        return this.owner.mergeRemoteTables(null, this);
    }
}
