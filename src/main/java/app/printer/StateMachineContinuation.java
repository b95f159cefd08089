/*
 * Saves the progress of StoreViewModel.loadStores between suspensions and, when resumed, feeds the
 * result back into loadStores with itself as the continuation.
 */
package app.printer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    /**
     * Slot for loadStores to keep a view model across a suspension, while viewModel stays the
     * fixed resume target.
     */
    public StoreViewModel savedViewModel;
    public Object result;
    public int label;
    public final StoreViewModel viewModel;

    public StateMachineContinuation(StoreViewModel viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit flags a resumed call for the state machine in loadStores.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadStores(this);
    }
}
