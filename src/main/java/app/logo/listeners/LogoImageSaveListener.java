/*
 * Glide RequestListener for loadTempBitmap that keeps the ratio, path and type given at
 * construction and passes them, with the bitmap, to prepareBitmap. On failure it only closes the
 * editor's progress dialog. Both branches do their work through runOnUiThread.
 */
package app.logo.listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * Glide callback of the editor's loadTempBitmap: the loaded background goes to prepareBitmap with
 * the ratio, the background path and the load type. Glide calls it on its own thread, so the
 * bitmap is handed over on the main thread.
 */
public final class LogoImageSaveListener implements RequestListener<Bitmap> {
    public final Logo_Editor editor;
    public final String ratio;
    public final String path;
    public final String type;

    public LogoImageSaveListener(Logo_Editor editor, String ratio, String path, String type) {
        this.editor = editor;
        this.ratio = ratio;
        this.path = path;
        this.type = type;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Nothing is shown; the progress dialog of a template load is closed.
        editor.runOnUiThread(() -> {
            // The dialog is read inside the posted task, so the one dismissed is whichever is open
            // when the task runs; a null one is skipped.
            ProgressDialog dialog = editor.getProgressDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        // false lets Glide pass the failure on to its target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // A null ratio is passed as an empty string; the path goes through unchanged.
        editor.runOnUiThread(() -> editor.prepareBitmap(ratio == null ? "" : ratio, path, bitmap, type));
        return false;
    }
}
