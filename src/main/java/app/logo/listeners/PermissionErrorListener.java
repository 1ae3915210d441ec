/*
 * Reports a Dexter permission request error as a short toast, using the activity's application
 * context. The error detail is neither shown nor logged.
 */
package app.logo.listeners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseBGImg;

public final class PermissionErrorListener implements PermissionRequestErrorListener {
    public final Logo_ChooseBGImg activity;

    @Override
    public final void onError(DexterError dexterError) {
        Toast.makeText(this.activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public PermissionErrorListener(Logo_ChooseBGImg activity) {
        this.activity = activity;
    }
}
