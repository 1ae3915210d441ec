package app.logo.fragments;

import android.app.ProgressDialog;

/**
 * Dismiss Dialog on Error
 * SAM of Response.ErrorListener
 */
public final class DismissOnErrorListener implements d.a.c.t.a_2 {
    public final ProgressDialog dialog;

    public DismissOnErrorListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(d.a.c.x it) {
        // Any request error only dismisses the progress dialog; no message reaches the user.
        dialog.dismiss();
    }
}
