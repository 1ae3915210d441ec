/*
 * Shows a short "Error occurred!" toast when a Dexter permission request fails on the
 * Logo_EditDesign screen. The toast uses the application context of the screen held in the final
 * field.
 */
package app.logo.listeners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_EditDesign;

public final class DesignPermissionErrorListener implements PermissionRequestErrorListener {

    @Override
    public final void onError(DexterError dexterError) {
        Toast.makeText(this.design.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public DesignPermissionErrorListener(Logo_EditDesign design) {
        this.design = design;
    }

    public final Logo_EditDesign design;
}
