package app.printer;

// Continuation state for the suspended PrinterSettingsViewModel.savePrinterConfig call.
public final class TimingViewModelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final PrinterSettingsViewModel viewModel;
    public Object result;
    public PrinterSettingsViewModel cachedViewModel;
    public int suspendState;


    public TimingViewModelContinuation(PrinterSettingsViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspended call.
        this.suspendState |= Integer.MIN_VALUE;
        return viewModel.savePrinterConfig(null, null, null, 0, 0, this);
    }
}
