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

/**
 * Writes the editor canvas to the share file as PNG, announces it to the media scanner, then
 * dismisses the progress dialog.
 */
public final class ShareImageTask implements Runnable {
    public final ProgressDialog dialog;
    public final Logo_Share share;

    @Override
    public final void run() {
        try {
            Logo_Share logo_Share = this.share;
            Uri shareUri = this.share.getShareUri();
            // A share URI without a path makes the File constructor throw; the outer catch then
            // only dismisses the dialog.
            String path = shareUri.getPath();
            logo_Share.setShareFile(new File(path));
            // Failures while writing or scanning are only printed; the pause and the dismissal
            // below still happen.
            try {
                Logo_Share logo_Share2 = this.share;
                boolean exists = false;
                File existingFile;
                if (!(logo_Share2 == null || (existingFile = logo_Share2.getShareFile()) == null)) {
                    exists = existingFile.exists();
                }
                // Creates the file first if it is missing; an existing file is overwritten by the
                // stream below.
                if (!exists) {
                    File shareFile = this.share.getShareFile();
                    if (shareFile != null) {
                        shareFile.createNewFile();
                    }
                }
                FileOutputStream fileOutputStream = new FileOutputStream(this.share.getShareFile());
                Bitmap canvasBitmap = Logo_Editor.sharedBitmap;
                canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                File shareFile2 = this.share.getShareFile();
                if (shareFile2 != null) {
                    String absolutePath = shareFile2.getAbsolutePath();
                    if (absolutePath != null) {
                        MediaScannerConnection.scanFile(this.share, new String[]{absolutePath}, null, MediaScanCompletionListener.INSTANCE);
                    }
                }
                Logo_Share logo_Share3 = this.share;
                StringBuilder sb = new StringBuilder();
                Context applicationContext = this.share.getApplicationContext();
                sb.append(applicationContext.getPackageName());
                // The authority is the package name plus ".provider" and has to match the declared
                // FileProvider for getUriForFile to succeed.
                sb.append(".provider");
                File shareFile3 = this.share.getShareFile();
                if (shareFile3 != null) {
                    Uri contentUri = FileProvider.getUriForFile(this.share, sb.toString(), shareFile3);
                    logo_Share3.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Blocks the calling thread for a second before dismissing, so this task must run off
            // the main thread.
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
