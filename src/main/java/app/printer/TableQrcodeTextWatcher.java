/*
 * Refreshes the TableQrcodeFragment's save label after each text change in a watched field.
 * afterTextChanged calls updateSaveLabel in both the 0 branch and the default branch. One watcher
 * class can therefore serve several inputs, each built with its own branch number.
 */
package app.printer;

import android.text.Editable;
import android.text.TextWatcher;

import bo.run.doudou.timer.ui.settings.TableQrcodeFragment;

public final class TableQrcodeTextWatcher implements TextWatcher {

    public final int branch;

    public final TableQrcodeFragment fragment;

    public TableQrcodeTextWatcher(TableQrcodeFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    // Empty per-branch text change hooks.
    private final void firstBeforeTextChanged(int start, int before, int count, CharSequence cs) {}

    private final void firstOnTextChanged(int start, int before, int count, CharSequence cs) {}

    private final void secondBeforeTextChanged(int start, int before, int count, CharSequence cs) {}

    private final void secondOnTextChanged(int start, int before, int count, CharSequence cs) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        // Both cases call the same method, so any branch value, including an unknown one,
        // refreshes the label after every edit.
        switch (this.branch) {
            case 0:
                this.fragment.updateSaveLabel();
                return;
            default:
                this.fragment.updateSaveLabel();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int before, int count) {
        int i = this.branch;
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {
        int i = this.branch;
    }
}
