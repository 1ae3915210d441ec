/*
 * Runnable that takes the editor's preview bitmap, writes it to a new file in
 * Logo_Creation.getCreationFolder() and records the file's path on the editor. It then dismisses
 * the given dialog on the main thread.
 */
package app.logo.listeners;

import android.graphics.Bitmap;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs on a worker thread: writes the captured logo as a PNG into the folder of the user's
 * creations, keeps its path on the editor, then closes the progress dialog (whose dismiss
 * listener goes on with the save).
 */
public final class SaveImageTask implements Runnable {
    public final Logo_Editor editor;
    public final boolean shareImage;
    public final SweetAlertDialog dialog;

    public SaveImageTask(Logo_Editor editor, boolean shareImage, SweetAlertDialog dialog) {
        this.editor = editor;
        this.shareImage = shareImage;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Bitmap logo = editor.getPreviewBitmap();
        // With no preview bitmap, nothing is written and the saved path stays as it was, but the
        // dialog still closes.
        if (logo != null) {
            File folder = Logo_Creation.getCreationFolder();
            folder.mkdirs();
            // The name is Logo_ followed by the current time in milliseconds, so saves made in
            // different milliseconds get separate files.
            File file = new File(folder, "Logo_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                logo.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The path is stored only when opening the file and compressing throw nothing; a
                // thrown exception skips this line.
                editor.setSavedUri(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This task runs on a worker thread, so the dismiss is handed to the UI thread, which owns
        // the dialog.
        editor.runOnUiThread(dialog::dismiss);
    }
}
