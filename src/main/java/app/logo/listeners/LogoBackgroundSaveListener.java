/*
 * Glide RequestListener that hands a loaded Bitmap to Logo_Editor.prepareBitmap with an empty
 * path, making the call through runOnUiThread. It keeps the ratio and type given at construction.
 */
package app.logo.listeners;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * Glide callback of the editor's loadProfileImage for a picture that is not a local file: the
 * loaded picture goes to prepareBitmap with the ratio and the load type, on the main thread.
 */
public final class LogoBackgroundSaveListener implements RequestListener<Bitmap> {
    public final Logo_Editor editor;
    public final String ratio;
    public final String type;

    public LogoBackgroundSaveListener(Logo_Editor editor, String ratio, String type) {
        this.editor = editor;
        this.ratio = ratio;
        this.type = type;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling on the target;
        // nothing reaches the editor.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // A null ratio is passed as an empty string. Returning false still lets Glide set the
        // bitmap on its target.
        editor.runOnUiThread(() -> editor.prepareBitmap(ratio == null ? "" : ratio, "", bitmap, type));
        return false;
    }
}
