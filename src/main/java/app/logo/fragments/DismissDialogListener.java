/*
 * Dialog button handler that only cancels the dialog; it keeps no state, so one shared instance
 * serves every dialog.
 */
package app.logo.fragments;

import android.content.DialogInterface;

/**
 * Dismiss Dialog Listener
 * SAM of OnDialogClickListener
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener DISMISS_LISTENER = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
