package app.printer;

import bo.run.doudou.timer.databinding.FragmentStoreSettingsBinding;
import bo.run.doudou.timer.domain.model.Store;
import bo.run.doudou.timer.ui.settings.StoreSettingsFragment;

public final class StoreSettingsObserver implements kotlinx.coroutines.flow.FlowCollector {

    public final int branch;
    public final StoreSettingsFragment fragment;


    public StoreSettingsObserver(StoreSettingsFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }


    // Branch 0 fills the form from the store once; other branches show a status message.
    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (branch) {
            case 0:
                Store store = (Store) value;
                StoreSettingsFragment fragment = this.fragment;
                // The form is filled only while flag is false and isBlank returns false for the
                // store id. Once flag is set, later store emissions leave the user's edits alone.
                if (!fragment.flag && !kotlin.text.StringsKt.isBlank(store.getId())) {
                    FragmentStoreSettingsBinding binding = fragment.binding;
                    // With no binding, flag stays false, so the next emission retries the fill.
                    if (binding != null) {
                        binding.secondInput.setText(store.getName());
                        binding.fourthInput.setText(store.getPhone());
                        binding.firstInput.setText(store.getAddress());
                        binding.thirdInput.setText(store.getReceiptFooter());
                        fragment.flag = true;
                        // The snapshot is taken after the setText calls, so it holds the values
                        // just loaded from the store.
                        fragment.savedValues = fragment.collectInputs();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                String message = (String) value;
                // A null message shows nothing and skips the reset below.
                if (message != null) {
                    StoreSettingsFragment settingsFragment = this.fragment;
                    com.google.crypto.tink.shaded.protobuf.t0_2.L(settingsFragment, message);
                    StoreViewModel storeViewModel = settingsFragment.getViewModel();
                    storeViewModel.getMutableStatusMessage().setValue(null);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
