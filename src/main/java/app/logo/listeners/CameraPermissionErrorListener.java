/*
 * Reports a failed Dexter permission request for the background chooser's camera flow with a short
 * toast. The error details are not shown or logged.
 */
package app.logo.listeners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseBGImg;

public final class CameraPermissionErrorListener implements PermissionRequestErrorListener {
    public final Logo_ChooseBGImg activity;

    public CameraPermissionErrorListener(Logo_ChooseBGImg activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(DexterError dexterError) {
        // The application context is used for the toast, so showing it does not depend on the
        // activity's window.
        Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
