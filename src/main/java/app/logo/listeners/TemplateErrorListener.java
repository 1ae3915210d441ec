package app.logo.listeners;

import android.app.Dialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;

import kotlin.jvm.internal.Intrinsics;

/**
 * On a Volley error, logs the message and closes the loading dialog if it is showing.
 */
public final class TemplateErrorListener implements Response.ErrorListener {
    public final Logo_AllTemplates templates;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // volleyError is dereferenced here, so a null argument throws before the try block.
        Log.e(Logo_AllTemplates.TAG, "Error: " + volleyError.getMessage());
        // Any exception while dismissing is printed and swallowed, so this callback never throws
        // from here.
        try {
            if (this.templates.getLoadingDialog() == null) {
                return;
            }
            Dialog dialog = this.templates.getLoadingDialog();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    Dialog currentDialog = this.templates.getLoadingDialog();
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                        return;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    return;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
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
