/*
 * Glide listener for a bitmap load started by the editor. On failure it dismisses the editor's
 * progress dialog and hands control to the editor's failure handler. On success it adds the bitmap
 * to the canvas as a coloured sticker.
 */
package app.logo.listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class ImageLoadListener implements RequestListener<Bitmap> {

    public final Logo_Editor editor;

    public ImageLoadListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object obj, Target<Bitmap> target, boolean isFirstResource) {
        // A dismiss that throws is only logged, so the failure handler below still runs.
        try {
            ProgressDialog dialog =  editor.getProgressDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception dismissError) {
            dismissError.printStackTrace();
        }
        // Glide calls a submitted load's listener on its own thread: the views change on the main one.
        editor.runOnUiThread(() -> {
            editor.onImageLoadFailed();
        });
        // Returning false leaves the failure unhandled, so Glide still passes it on to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        editor.runOnUiThread(() -> {
            // The colour type is set before addSticker, which receives the bitmap along with two
            // empty strings.
            editor.setStickerColorType("colored");
            editor.addSticker("", "", bitmap);
        });
        // False here likewise lets Glide deliver the bitmap to the target as usual.
        return false;
    }
}
