/*
 * Shows a short "Error occurred!" toast when a Dexter permission request fails on the
 * Logo_Creation screen, using the application context of the screen it was given at construction.
 */
package app.logo.listeners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;

public final class CreationPermissionErrorListener implements PermissionRequestErrorListener {

    @Override
    public final void onError(DexterError dexterError) {
        Toast.makeText(creation.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public CreationPermissionErrorListener(Logo_Creation creation) {
        this.creation = creation;
    }

    public final Logo_Creation creation;
}
