/*
 * Resumption object for DashboardViewModel.checkConnection. On resume it saves the value in
 * result, sets the top bit of label and re-enters checkConnection with itself, always passing
 * false.
 */
package app.dashboard;

import app.sync.SyncSummary;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryCallContinuation extends ContinuationImpl {
    /**
     * This and the other unwritten public fields are slots that checkConnection can fill between
     * suspensions; this class itself writes only result and label.
     */
    public kotlinx.coroutines.sync.Mutex flow;

    public boolean isDone;

    public int label;

    public final DashboardViewModel owner;

    public SyncSummary item;

    public boolean hasMore;

    public DashboardViewModel store;

    public Object result;

    public RepositoryCallContinuation(DashboardViewModel dashboardviewmodel, Continuation continuation0) {
        super(continuation0);
        this.owner = dashboardviewmodel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= 0x80000000;
        return this.owner.checkConnection(false, this);
    }
}
