/*
 * One text watcher serves three screens, and kind picks both the target's type and what happens
 * after each edit. Kind 0 re-renders an order detail fragment from its bill view model's current
 * UI state. Kind 1 caps a remark dialog's text at 100 characters and refreshes its submit state.
 * Any other kind enables a delete-account confirm button only while the phone is confirmed. The
 * target must match the kind, or the cast throws ClassCastException.
 */
package app.order;

import android.text.Editable;
import android.text.TextWatcher;
import app.checkout.CheckoutUiState;
import app.printer.DeleteAccountSheet;
import bo.run.doudou.timer.databinding.SheetDeleteAccountBinding;
import bo.run.doudou.timer.ui.order.OrderDetailFragment;

public final class FieldTextWatcher implements TextWatcher {
    public final int kind;
    public final androidx.fragment.app.Fragment target;

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public FieldTextWatcher(int kind, androidx.fragment.app.Fragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                OrderDetailFragment orderDetailFragment = (OrderDetailFragment) this.target;
                orderDetailFragment.renderOrderState((CheckoutUiState) orderDetailFragment.getBillViewModel().getUiState().getValue());
                return;
            case 1:
                // For 103 characters the last 3 are deleted, and that edit fires this watcher
                // again with exactly 100, which then takes the else branch; a null editable counts
                // as length 0.
                if ((editable != null ? editable.length() : 0) > 100) {
                    if (editable != null) {
                        editable.delete(100, editable.length());
                    }
                } else {
                    ((OrderRemarkDialog) this.target).updateSubmitState();
                }
                return;
            default:
                DeleteAccountSheet deleteAccountSheet = (DeleteAccountSheet) this.target;
                SheetDeleteAccountBinding sheetDeleteAccountBinding = deleteAccountSheet.getBinding();
                if (sheetDeleteAccountBinding != null) {
                    boolean isPhoneConfirmed = deleteAccountSheet.isPhoneConfirmed();
                    sheetDeleteAccountBinding.confirmButton.setEnabled(isPhoneConfirmed);
                    // When the phone is not confirmed, any error already shown on the phone field
                    // is left in place.
                    if (isPhoneConfirmed) {
                        sheetDeleteAccountBinding.phoneLayout.setError(null);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
