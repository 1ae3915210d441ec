/*
 * Dexter permission error listener for the templates screen: every request error shows a short
 * "Error occurred!" toast on the activity's application context, and the DexterError itself is not
 * read.
 */
package app.logo.listeners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;

public final class TemplatesPermissionErrorListener implements PermissionRequestErrorListener {
    public final Logo_AllTemplates templates;

    public TemplatesPermissionErrorListener(Logo_AllTemplates templates) {
        this.templates = templates;
    }

    @Override
    public final void onError(DexterError e) {
        Toast.makeText(this.templates.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
