/*
 * Volley error callback for the template request: it logs the error message under the activity's
 * TAG, then closes the loading dialog if it is showing and prints any exception raised while doing
 * so.
 */
package app.logo.listeners;

import android.app.Dialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;

public final class TemplateErrorListener implements Response.ErrorListener {
    public final Logo_AllTemplates templates;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // getMessage runs outside the try, so a null error throws here instead of being printed,
        // and the loading dialog stays open.
        Log.e(Logo_AllTemplates.TAG, "Error: " + volleyError.getMessage());
        try {
            Dialog dialog = this.templates.getLoadingDialog();
            if (dialog == null) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
                return;
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public TemplateErrorListener(Logo_AllTemplates templates) {
        this.templates = templates;
    }
}
