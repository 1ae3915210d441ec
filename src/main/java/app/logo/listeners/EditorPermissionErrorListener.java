/*
 * Dexter error listener for the editor's permission requests: any DexterError, whatever its kind,
 * ends in a short "Error occurred!" toast shown with the application context.
 */
package app.logo.listeners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorPermissionErrorListener implements PermissionRequestErrorListener {
    public final Logo_Editor editor;

    public EditorPermissionErrorListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onError(DexterError dexterError) {
        // The error value is not inspected, so every failure looks the same to the user.
        Toast.makeText(this.editor.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
