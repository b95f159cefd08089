package app.subscription;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume point for pollOrderStatus, holding its arguments, counters and result between
 * suspensions.
 */
public final class ViewModelRefreshContinuation extends ContinuationImpl {
    // State saved across suspension points of pollOrderStatus.
    public SubscriptionViewModel2 savedViewModel;
    public String orderArgument;
    public String extraArgument;
    public int savedCount;
    public int savedIndex;
    public Object result;
    public int label;
    public final SubscriptionViewModel2 viewModel;

    public ViewModelRefreshContinuation(SubscriptionViewModel2 viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit flags a resumed call for the state machine in pollOrderStatus.
        this.label |= Integer.MIN_VALUE;
        // Re-enters pollOrderStatus with null arguments. The values already
        // kept in this object are what carry the state forward.
        return this.viewModel.pollOrderStatus(null, null, this);
    }
}
