/*
 * Handles a failed Volley request started by LogoCategoryFragment. It logs the error message under
 * the fragment's tag, then closes the fragment's progress dialog if there is one and it is
 * showing.
 */
package app.logo.fragments;

import android.app.Dialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorResponseHandler implements Response.ErrorListener {
    public final LogoCategoryFragment owner;

    @Override  // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        String tag = LogoCategoryFragment.TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("Error: ");
        sb.append(error.getMessage());
        Log.e(tag, sb.toString());
        // Exceptions thrown while checking or dismissing the dialog are printed and swallowed, so
        // they do not escape the error callback.
        try {
            if (owner.progressDialog == null) {
                return;
            }
            Dialog progressDialog = owner.progressDialog;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ErrorResponseHandler(LogoCategoryFragment fragment) {
        owner = fragment;
    }
}
