package app.ui;

import app.bill.collect.DialogClickListener;
import app.device.DialogBuilder;
import backpress.BackCallback;
import backpress.BackDispatcher;
import dialog.DialogBuilderFactory;
import androidx.fragment.app.Fragment;
import functions.EndCallback;

/** Asks for confirmation before going back while there are unsaved changes. */
public final class UnsavedChangesBackHandler extends BackCallback {
    public final EndCallback hasUnsavedChanges;
    public final BackDispatcher onDiscard;
    public final Fragment dialogHost;

    public UnsavedChangesBackHandler(EndCallback endCallback, BackDispatcher dispatcher, Fragment fragment) {
        super(true);
        this.hasUnsavedChanges = endCallback;
        this.onDiscard = dispatcher;
        this.dialogHost = fragment;
    }

    @Override
    public void handleBackPressed() {
        // The result is cast to Boolean. A null or non-Boolean result throws instead of being
        // treated as no changes.
        if (!((Boolean) hasUnsavedChanges.invoke()).booleanValue()) {
            // Removed before dispatching so this handler is not asked again for the same back
            // press.
            this.remove();
            onDiscard.onBackPressed();
        } else {
            DialogBuilderFactory builder = new DialogBuilderFactory(dialogHost.requireContext());

            ((DialogBuilder) builder.params).title = "放弃未保存的修改？";

            ((DialogBuilder) builder.params).message = "当前修改尚未保存，离开将丢失这些改动。";

            builder.setNegativeButton("继续编辑", null);
            // Only the positive button leads to onDiscard. The negative button has no listener, so
            // continuing to edit runs no code here.
            builder.setPositiveButton("放弃修改", new DialogClickListener(this, 1, onDiscard));
            builder.show();
        }
    }
}
