/*
 * Applies flow values to a PrinterSettingsFragment, with the branch chosen at construction
 * deciding the value's type. Branch 0 copies a saved PrinterConfigEntity into the selected printer
 * fields, the paper size and the text size. Branch 1 copies a Store's print checkboxes. Branch 2
 * relabels the test print button from a PrinterStatus. Other branches pass a non-null string to
 * t0_2.L and set the printer config to null. Branches 0 and 1 each apply once, guarded by
 * bluetoothRequested and locationRequested, and both feed savedSettingsSnapshot, the baseline
 * built by collectSettings.
 */
package app.printer;

import android.widget.TextView;

import bo.run.doudou.timer.data.local.entity.PrinterConfigEntity;
import bo.run.doudou.timer.databinding.FragmentPrinterSettingsBinding;
import bo.run.doudou.timer.domain.model.Store;
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment;

import java.util.Iterator;

public final class PrinterSettingsObserver implements kotlinx.coroutines.flow.FlowCollector {


    /**
     * Fixed at construction. emit casts the value to a different type in each branch.
     */
    public final int branch;

    public final PrinterSettingsFragment fragment;


    public PrinterSettingsObserver(PrinterSettingsFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }


    // Branches: 0 printer config, 1 store print options, 2 connection test status, else a status message.
    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.branch) {
            case 0:
                PrinterConfigEntity entity = (PrinterConfigEntity) value;
                PrinterSettingsFragment fragment = this.fragment;
                // Only the first non-null config is applied. bluetoothRequested is set at the end,
                // so later emissions never overwrite the user's choices. With a null binding the
                // flag stays false and the next emission retries.
                if (!fragment.bluetoothRequested && entity != null) {
                    FragmentPrinterSettingsBinding binding = fragment.binding;
                    if (binding != null) {
                        fragment.selectedPrinterId = entity.getBluetoothMac();
                        fragment.selectedPrinterName = entity.getBluetoothName();
                        fragment.selectedPrinterAddress = entity.getBluetoothDeviceInfo();
                        fragment.updateSelectedPrinterText();

                        // Any width other than 80 falls back to 58mm. For example, 76 shows 58mm.
                        String paperSize = entity.getPaperWidth() == 80 ? "80mm" : "58mm";
                        binding.paperSizeField.setText(paperSize, false);

                        // The text-size option is found by linear search for the first pair whose
                        // integer second equals getQrModuleSize. For example, size 6 picks the
                        // first pair whose second is 6.
                        Iterator iterator = fragment.textSizeOptions.iterator();
                        Object match = null;
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            if (((Number) ((kotlin.Pair) item).getSecond()).intValue() == entity.getQrModuleSize()) {
                                match = item;
                                break;
                            }
                        }

                        kotlin.Pair option = (kotlin.Pair) match;
                        String textSize = option != null ? (String) option.getFirst() : null;
                        // With no matching pair, or a null label, the text falls back to 大
                        // (large).
                        if (textSize == null) {
                            textSize = "大";
                        }

                        binding.printerNameField.setText(textSize, false);
                        fragment.bluetoothRequested = true;
                        // The snapshot is taken after every field is filled, so it matches the
                        // loaded config.
                        fragment.savedSettingsSnapshot = fragment.collectSettings();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Store store = (Store) value;
                PrinterSettingsFragment fragment2 = this.fragment;
                // Store options apply only once, and only for a store whose id is not blank.
                if (!fragment2.locationRequested && !kotlin.text.StringsKt.isBlank(store.getId())) {
                    FragmentPrinterSettingsBinding binding = fragment2.binding;
                    if (binding != null) {
                        binding.collateCheckBox.setChecked(store.getPrintQrcode());
                        binding.borderCheckBox.setChecked(store.getPrintNoticeStart());
                        binding.headerCheckBox.setChecked(store.getPrintPhoneStart());
                        binding.fitToPageCheckBox.setChecked(store.getPrintAddressStart());
                        binding.duplexCheckBox.setChecked(store.getPrintNoticeCheckout());
                        binding.colorCheckBox.setChecked(store.getPrintPhoneCheckout());
                        binding.autoPrintCheckBox.setChecked(store.getPrintAddressCheckout());
                        binding.landscapeCheckBox.setChecked(store.getPrintOnStart());
                        binding.grayscaleCheckBox.setChecked(store.getPrintOnCheckout());

                        // If a printer config was already applied, its paper width is kept instead
                        // of the store's default.
                        if (!fragment2.bluetoothRequested) {
                            String paperSize2 = store.getDefaultPaperWidth() == 80 ? "80mm" : "58mm";
                            binding.paperSizeField.setText(paperSize2, false);
                        }

                        fragment2.locationRequested = true;
                        // A snapshot taken in branch 0 is kept. One is taken here only when none
                        // exists yet.
                        if (fragment2.savedSettingsSnapshot == null) {
                            fragment2.savedSettingsSnapshot = fragment2.collectSettings();
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                PrinterStatus status = (PrinterStatus) value;
                PrinterSettingsFragment fragment3 = this.fragment;
                FragmentPrinterSettingsBinding binding3 = fragment3.binding;
                // With a null binding, the label is left as it was.
                TextView testButton = binding3 != null ? binding3.testPrintButton : null;
                if (testButton != null) {
                    String label;
                    // Ordinals 0 to 3 each map to one label. Any other ordinal throws NoWhenBranchMatchedException.
                    switch (status.ordinal()) {
                        case 0:
                            label = fragment3.getString(2131886403);
                            break;
                        case 1:
                            label = "连接测试中…";
                            break;
                        case 2:
                            label = "连接测试 ✅";
                            break;
                        case 3:
                            label = "连接测试 ❌";
                            break;
                        default:
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    testButton.setText(label);
                }
                return kotlin.Unit.INSTANCE;
            default:
                String message = (String) value;
                // A null message does nothing. A non-null one goes to t0_2.L before the printer
                // config is set to null.
                if (message != null) {
                    PrinterSettingsFragment fragment4 = this.fragment;
                    com.google.crypto.tink.shaded.protobuf.t0_2.L(fragment4, message);
                    fragment4.getViewModel().getMutablePrinterConfig().setValue(null);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
