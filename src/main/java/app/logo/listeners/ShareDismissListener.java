/*
 * After a dialog closes, reloads the saved share image into the share screen's preview.
 */
package app.logo.listeners;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Share;

import java.io.File;

public final class ShareDismissListener implements DialogInterface.OnDismissListener {
    public final Logo_Share share;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // inSampleSize 2 decodes at half width and half height, a quarter of the pixels; for
        // example, a 1000x1000 file becomes a 500x500 bitmap. ARGB_8888 keeps full colour and
        // alpha.
        options.inSampleSize = 2;
        File shareFile = this.share.getShareFile();
        // Nothing is decoded when no share file is set. An unreadable file gives a null bitmap,
        // which clears the preview.
        if (shareFile != null) {
            String absolutePath = shareFile.getAbsolutePath();
            if (absolutePath != null) {
                ImageView previewView = this.share.previewView;
                previewView.setImageBitmap(BitmapFactory.decodeFile(absolutePath, options));
            }
        }
    }

    public ShareDismissListener(Logo_Share share) {
        this.share = share;
    }
}
