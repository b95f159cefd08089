/*
 * Guards back navigation: with nothing unsaved it removes itself and replays the press on the
 * dispatcher, otherwise it shows a dialog whose positive button receives this callback and the
 * dispatcher.
 */
package app.ui;

import app.bill.collect.DialogClickListener;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;

/** Asks for confirmation before going back while there are unsaved changes. */
public final class UnsavedChangesBackHandler extends OnBackPressedCallback {
    public final Function0<?> hasUnsavedChanges;
    public final OnBackPressedDispatcher onDiscard;
    public final Fragment dialogHost;

    public UnsavedChangesBackHandler(Function0<?> endCallback, OnBackPressedDispatcher dispatcher, Fragment fragment) {
        super(true);
        this.hasUnsavedChanges = endCallback;
        this.onDiscard = dispatcher;
        this.dialogHost = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // The function must return a non-null Boolean; null or another type makes this cast or
        // unboxing throw.
        if (!((Boolean) hasUnsavedChanges.invoke()).booleanValue()) {
            // Removal must come first, or the dispatcher would hand the replayed press back to
            // this still-enabled callback and loop.
            this.remove();
            onDiscard.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogHost.requireContext());

            builder.setTitle("放弃未保存的修改？");

            builder.setMessage("当前修改尚未保存，离开将丢失这些改动。");

            // A null listener makes this button only dismiss the dialog, leaving the edits and
            // this callback in place.
            builder.setNegativeButton("继续编辑", null);
            builder.setPositiveButton("放弃修改", new DialogClickListener(this, 1, onDiscard));
            builder.show();
        }
    }
}
