package app.subscription;

import kotlin.coroutines.Continuation;
import m3.ContinuationImplBase;

/**
 * Resume point for pollOrderStatus, holding its arguments, counters and result between
 * suspensions.
 */
public final class ViewModelRefreshContinuation extends ContinuationImplBase {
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
        // Re-enters through the default-argument variant with null arguments. The values already
        // kept in this object are what carry the state forward.
        return SubscriptionViewModel2.pollOrderStatus$default(this.viewModel, null, null, this);
    }
}
