package app.printer;

// Continuation state for the suspended StoreViewModel.loadCachedSubscriptionSummary call.
public final class StoreSettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final StoreViewModel viewModel;
    public Object result;
    public StoreViewModel cachedViewModel;
    public Object collector;
    public int suspendState;


    public StoreSettingsContinuation(StoreViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspended call.
        this.suspendState |= Integer.MIN_VALUE;
        return viewModel.loadCachedSubscriptionSummary(this);
    }
}
