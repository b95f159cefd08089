/*
 * Applies flow values to a TimingSettingsFragment, with the branch chosen at construction deciding
 * how. Branch 0 fills the six timing inputs from a Store only once, then records originalValues
 * from collectInputs as the baseline. Other branches pass a non-null string to t0_2.L and set the
 * view model's mutable status message to null.
 */
package app.printer;

import bo.run.doudou.timer.databinding.FragmentTimingSettingsBinding;
import bo.run.doudou.timer.domain.model.Money;
import bo.run.doudou.timer.domain.model.Store;
import bo.run.doudou.timer.ui.settings.TimingSettingsFragment;

public final class TimingSettingsObserver implements kotlinx.coroutines.flow.FlowCollector {

    public final int branch;
    public final TimingSettingsFragment fragment;


    public TimingSettingsObserver(TimingSettingsFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }


    // Branch 0 fills the timing form from the store once; other branches show a status message.
    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (branch) {
            case 0:
                Store store = (Store) value;
                TimingSettingsFragment fragment = this.fragment;
                // The form is filled only once, while initialized is false and isBlank returns
                // false for the store id. A null binding leaves initialized false, so the next
                // emission retries.
                if (!fragment.initialized && !kotlin.text.StringsKt.isBlank(store.getId())) {
                    FragmentTimingSettingsBinding binding = fragment.binding;
                    if (binding != null) {
                        // Minutes are shown as whole hours by integer division, so the remainder
                        // is dropped. For example, 150 minutes shows 2 and 59 shows 0.
                        String maxSessionHours = String.valueOf(store.getMaxSessionMinutes() / 60);
                        binding.secondInput.setText(maxSessionHours);

                        // The remaining minute fields are shown as plain integers, with no unit
                        // conversion.
                        String freeMinutes = String.valueOf(store.getFreeMinutes());
                        binding.firstInput.setText(freeMinutes);

                        String remindBefore = String.valueOf(store.getRemindBeforeMinutes());
                        binding.sixthInput.setText(remindBefore);

                        String overtimeFreeMinutes = String.valueOf(store.getOvertimeFreeMinutes());
                        binding.fourthInput.setText(overtimeFreeMinutes);

                        String overtimeStepMinutes = String.valueOf(store.getOvertimeStepMinutes());
                        binding.fifthInput.setText(overtimeStepMinutes);

                        // The overtime fee is read in cents and passed through Money.format before
                        // it is displayed.
                        String overtimeFee = Money.format(store.getOvertimeStepFeeCents());
                        binding.thirdInput.setText(overtimeFee);

                        fragment.initialized = true;
                        // The baseline is taken only after all six inputs are filled, so it
                        // matches what the form shows.
                        fragment.originalValues = fragment.collectInputs();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                String message = (String) value;
                // A null message does nothing. A non-null one is passed to t0_2.L, and then the
                // status message is set to null.
                if (message != null) {
                    TimingSettingsFragment settingsFragment = this.fragment;
                    com.google.crypto.tink.shaded.protobuf.t0_2.L(settingsFragment, message);
                    StoreViewModel storeViewModel = settingsFragment.getViewModel();
                    storeViewModel.getMutableStatusMessage().setValue(null);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
