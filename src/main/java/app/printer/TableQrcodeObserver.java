/*
 * Routes flow values into a TableQrcodeFragment according to the branch given at construction.
 * Branch 0 records the store name as tableName on every emission, and fills the QR code switches,
 * captions and logo only once. Branch 1 stores the table list and rebuilds the spinner and its
 * buttons. Other branches pass a non-null string to t0_2.L and set the mutable status message to
 * null. After the one-time fill, originalValues from collectValues becomes the baseline that
 * updateSaveLabel works against.
 */
package app.printer;

import app.auth.QrTableInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bo.run.doudou.timer.databinding.FragmentTableQrcodeBinding;
import bo.run.doudou.timer.domain.model.Store;
import bo.run.doudou.timer.ui.settings.TableQrcodeFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TableQrcodeObserver implements kotlinx.coroutines.flow.FlowCollector {

    public final int branch;
    public final TableQrcodeFragment fragment;


    public TableQrcodeObserver(TableQrcodeFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }


    // Branches: 0 store settings, 1 table list for the spinner, else a status message.
    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (branch) {
            case 0:
                Store store = (Store) value;
                TableQrcodeFragment fragment = this.fragment;
                String name = store.getName();
                // This is set before the once-only guard, so tableName follows every store
                // emission, even after the form is filled.
                fragment.tableName = name;

                // The form is filled only once, while flag is false and isBlank returns false
                // for the store id. A null binding leaves flag false, so the fill is retried.
                if (!fragment.flag && !kotlin.text.StringsKt.isBlank(store.getId())) {
                    FragmentTableQrcodeBinding binding = fragment.binding;
                    if (binding != null) {
                        binding.firstSwitch.setChecked(store.getTableQrcodeEnabled());
                        binding.thirdSwitch.setChecked(store.getSelfStartEnabled());
                        binding.secondSwitch.setChecked(store.getSelfPauseEnabled());
                        binding.firstInput.setText(store.getQrcodeCaptionLine1());
                        binding.secondInput.setText(store.getQrcodeCaptionLine2());
                        fragment.showQrcode(store.getQrcodeLogo());
                        fragment.flag = true;
                        // originalValues is captured after all inputs are set, and updateSaveLabel
                        // runs only after it is in place.
                        fragment.originalValues = fragment.collectValues();
                        fragment.updateSaveLabel();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                List<QrTableInfo> images = (List<QrTableInfo>) value;
                TableQrcodeFragment fragment1 = this.fragment;
                // The list is kept even when the binding is null, so imageList stays current
                // before any views exist.
                fragment1.imageList = images;
                FragmentTableQrcodeBinding binding1 = fragment1.binding;
                if (binding1 == null) {
                    return kotlin.Unit.INSTANCE;
                }

                // Presized to the table count, since a List is a Collection. Each table's name
                // becomes one spinner entry, in list order.
                ArrayList displayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(images, 10));

                Iterator iterator = images.iterator();
                while (iterator.hasNext()) {
                    QrTableInfo info = (QrTableInfo) iterator.next();
                    displayList.add(info.getName());
                }

                ArrayAdapter adapter = new ArrayAdapter(fragment1.requireContext(), android.R.layout.simple_spinner_dropdown_item, displayList);
                binding1.spinner.setAdapter(adapter);
                
                // An empty list disables both the spinner and the third button. For example, zero
                // tables leaves both disabled.
                boolean hasItems = !images.isEmpty();
                binding1.spinner.setEnabled(hasItems);
                binding1.thirdButton.setEnabled(hasItems);
                
                FragmentTableQrcodeBinding finalBinding = binding1;
                // The first button also needs the fragment not to be busy.
                boolean buttonEnabled = (hasItems) && !fragment1.busy;
                finalBinding.firstButton.setEnabled(buttonEnabled);
                
                TextView listLabel = finalBinding.secondLabel;
                // 8 is View.GONE and 0 is View.VISIBLE, so the label shows only when there are no
                // tables.
                int visibility = hasItems ? 8 : 0;
                listLabel.setVisibility(visibility);

                return kotlin.Unit.INSTANCE;
            default:
                String toastMessage = (String) value;
                if (toastMessage == null) {
                    return kotlin.Unit.INSTANCE;
                }

                TableQrcodeFragment f = this.fragment;
                com.google.crypto.tink.shaded.protobuf.t0_2.L(f, toastMessage);
                f.getViewModel().getMutableStatusMessage().setValue(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
