/*
 * Background job that loads the saved creations, wraps them in a LogoThumbAdapter that carries the
 * current selection, and then closes the progress dialog.
 */
package app.logo.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;

import app.logo.snap.LogoThumbAdapter;

public final class CreationSaveTask implements Runnable {
    public final ProgressDialog dialog;
    public final Logo_Creation creation;

    @Override
    public final void run() {
        try {
            this.creation.prepareCreations();
            this.creation.loadCreations(this.creation);
            // No adapter is built when the file list is null, but the dialog is still dismissed
            // below.
            if (Logo_Creation.getCreationFiles() != null) {
                Logo_Creation logo_Creation = this.creation;
                Context applicationContext = this.creation.getApplicationContext();
                logo_Creation.setAdapter(new LogoThumbAdapter(applicationContext, Logo_Creation.getCreationFiles(), this.creation.getSelectedIndex()));
                this.creation.getAdapter();
                // Keeps the progress dialog on screen for one more second after loading.
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            // Exceptions are only logged, so the dismiss below still runs after a failed load.
            Log.e(Logo_Creation.logTag, "run: " + e);
        }
        this.dialog.dismiss();
    }

    public CreationSaveTask(Logo_Creation creation, ProgressDialog dialog) {
        this.creation = creation;
        this.dialog = dialog;
    }
}
