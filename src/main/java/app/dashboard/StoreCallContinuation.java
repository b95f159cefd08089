/*
 * Resumption object for DashboardViewModel.shouldSyncNow. On resume it stores the value in result,
 * sets the top bit of label and calls shouldSyncNow again with itself.
 */
package app.dashboard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreCallContinuation extends ContinuationImpl {
    public final DashboardViewModel owner;

    public int label;

    public Object result;

    /**
     * store and offset are never written in this class; they are left for shouldSyncNow to use.
     */
    public DashboardViewModel store;

    public long offset;

    public StoreCallContinuation(DashboardViewModel dashboardviewmodel, Continuation continuation0) {
        super(continuation0);
        this.owner = dashboardviewmodel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= 0x80000000;
        return this.owner.shouldSyncNow(this);
    }
}
