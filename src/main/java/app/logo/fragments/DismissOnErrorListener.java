/*
 * Volley error callback that only closes the wait dialog it was given; the error itself is neither
 * logged nor shown, and no retry follows.
 */
package app.logo.fragments;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Dismiss Dialog on Error
 * SAM of Response.ErrorListener
 */
public final class DismissOnErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DismissOnErrorListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
