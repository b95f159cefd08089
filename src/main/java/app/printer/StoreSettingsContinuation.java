package app.printer;

// Continuation state for the suspended StoreViewModel.loadCachedSubscriptionSummary call.
public final class StoreSettingsContinuation extends m3.c_2 {

    public final StoreViewModel viewModel;
    public Object result;
    public StoreViewModel cachedViewModel;
    public i3.c_2 collector;
    public int suspendState;


    public StoreSettingsContinuation(StoreViewModel viewModel, k3.d_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspended call.
        this.suspendState |= Integer.MIN_VALUE;
        return StoreViewModel.loadCachedSubscriptionSummary(viewModel, this);
    }
}
