/*
 * Editor permission error listener for Dexter that shows a short "Error occurred!" toast on the
 * application context for every error, without reading the error it receives.
 */
package app.logo.listeners;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorPermissionErrorNotifier implements PermissionRequestErrorListener {
    public final Logo_Editor editor;

    public EditorPermissionErrorNotifier(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onError(DexterError e) {
        Toast.makeText(this.editor.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
