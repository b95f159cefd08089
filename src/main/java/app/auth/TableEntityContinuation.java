/*
 * Suspension frame for TableSyncRepository.mergeTableEntity that carries TableEntity, TableDto and
 * savedStore slots and re-enters mergeTableEntity with itself on resumption, passing 0L as the
 * long argument.
 */
package app.auth;

import bo.run.doudou.timer.data.local.entity.TableEntity;
import bo.run.doudou.timer.data.remote.dto.TableDto;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TableEntityContinuation extends ContinuationImpl {
    /**
     * These slots are never set in this class; they persist on the frame so an entity and its DTO
     * stay available between merge steps.
     */
    public TableEntity entity;
    public TableDto dto;
    public Object result;
    public int label;
    public final TableSyncRepository store;
    public TableSyncRepository savedStore;

    public TableEntityContinuation(TableSyncRepository store, Continuation completion) {
        super(completion);
        this.store = store;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resumption while the low bits hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.store.mergeTableEntity(null, null, 0L, this);
    }
}
