/*
 * Dialog button handler that cancels the dialog first and then asks the fragment to open the app
 * settings screen.
 */
package app.logo.fragments;

import android.content.DialogInterface;

/**
 * Cancels the dialog and notifies the fragment
 * SAM OnDialogClickListener
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final LogoCategoryFragment fragment;

    public CancelDialogListener(LogoCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        fragment.openAppSettings();
    }
}
