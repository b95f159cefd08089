package app.printer;

import bo.run.doudou.timer.databinding.FragmentStoreSettingsBinding;
import bo.run.doudou.timer.domain.model.Store;
import bo.run.doudou.timer.ui.settings.StoreSettingsFragment;

public final class StoreSettingsObserver implements E3.i_2 {

    public final int branch;
    public final StoreSettingsFragment fragment;


    public StoreSettingsObserver(StoreSettingsFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }


    // Branch 0 fills the form from the store once; other branches show a status message.
    @Override
    public final Object c(Object value, k3.d_2 continuation) {
        switch (branch) {
            case 0:
                Store store = (Store) value;
                StoreSettingsFragment fragment = this.fragment;
                // The form is filled only while flag is false and A3.p_2.a1 returns false for the
                // store id. Once flag is set, later store emissions leave the user's edits alone.
                if (!fragment.flag && !A3.p_2.a1(store.getId())) {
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
                return g3.k_2.a;
            default:
                String message = (String) value;
                // A null message shows nothing and skips the reset below.
                if (message != null) {
                    StoreSettingsFragment settingsFragment = this.fragment;
                    com.google.crypto.tink.shaded.protobuf.t0_2.L(settingsFragment, message);
                    StoreViewModel storeViewModel = (StoreViewModel) settingsFragment.viewModel.getValue();
                    storeViewModel.statusMessage.k(null);
                }
                return g3.k_2.a;
        }
    }
}
