/*
 * Background job that writes the editor's shared bitmap as a PNG to the share screen's target
 * file, then announces the file to the media store. The target is taken from the share URI's path,
 * stored on the share screen as its share file, and created if missing. The file is passed to
 * MediaScannerConnection by path and is also broadcast as a FileProvider content URI. The progress
 * dialog is dismissed at the end, after a one-second pause when no exception reaches the outer
 * catch.
 */
package app.logo.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Share;

import java.io.File;
import java.io.FileOutputStream;

public final class ShareImageTask implements Runnable {
    public final ProgressDialog dialog;
    public final Logo_Share share;

    @Override
    public final void run() {
        try {
            Uri shareUri = this.share.getShareUri();
            String path = shareUri.getPath();
            // The share file is stored on the screen before writing, because the steps below read
            // it back from the screen, as does ShareDismissListener.
            this.share.setShareFile(new File(path));
            try {
                boolean exists = false;
                File shareFile = this.share.getShareFile();
                if (shareFile != null) {
                    exists = shareFile.exists();
                }
                if (!exists) {
                    if (shareFile != null) {
                        shareFile.createNewFile();
                    }
                }
                FileOutputStream fileOutputStream = new FileOutputStream(shareFile);
                Bitmap canvasBitmap = Logo_Editor.sharedBitmap;
                // PNG is lossless and ignores the quality value; 100 is passed only because the
                // call requires one.
                canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                String absolutePath = shareFile.getAbsolutePath();
                if (absolutePath != null) {
                    MediaScannerConnection.scanFile(this.share, new String[]{absolutePath}, null, MediaScanCompletionListener.INSTANCE);
                }
                StringBuilder sb = new StringBuilder();
                Context applicationContext = this.share.getApplicationContext();
                sb.append(applicationContext.getPackageName());
                sb.append(".provider");
                // The authority is the package name plus ".provider"; for example, package a.b
                // gives a.b.provider. It must match a FileProvider declared for the app, or
                // getUriForFile throws IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(this.share, sb.toString(), shareFile);
                this.share.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Thread.sleep(1000);
            this.dialog.dismiss();
            return;
        } catch (Exception ignored) {
            this.dialog.dismiss();
        }
    }

    public ShareImageTask(Logo_Share share, ProgressDialog dialog) {
        this.share = share;
        this.dialog = dialog;
    }
}
