/*
 * OnScanCompletedListener for MediaScannerConnection.scanFile. Its single shared instance only
 * logs the path and the content Uri it receives, and that Uri is null when the scan failed.
 */
package app.logo.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Holds no state, so one shared INSTANCE ends every media scan: it logs the scanned file.
 */
public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanCompletionListener INSTANCE = new MediaScanCompletionListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ": " + uri);
    }
}
