/*
 * Volley success callback for an image request: it closes the wait dialog, writes the received
 * bitmap as a PNG into the given directory and passes the saved file's absolute path to the result
 * handler held by CategoryFragment. Every failure along the way is printed and swallowed, so the
 * caller gets no signal beyond the missing result.
 */
package app.logo.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.android.volley.Response;

import app.logo.callbacks.ImageResultHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Save the bitmap given to this callback
 *
 */
public final class BitmapSaveListener<T> implements Response.Listener {
    public final ProgressDialog dialog;
    public final File directory;

    public BitmapSaveListener(ProgressDialog dialog, File directory) {
        this.dialog = dialog;
        this.directory = directory;
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands the image over as Object; ImageDownloadCallback pairs this listener with an
        // ImageRequest, so the value is a Bitmap.
        Bitmap bitmap = (Bitmap) response;
        //image saving logic
        try {
            // Dismissed first, so the dialog closes even when writing the file fails.
            dialog.dismiss();
            try {
                // The name is fixed, so each download replaces the file written by the one before.
                String fileName = "localFileName.png";
                File imageFile = new File(directory, fileName);
                try (FileOutputStream out = new FileOutputStream(imageFile)) {
                    // The quality value is ignored for lossless PNG, and try-with-resources closes
                    // the stream even if compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                }

                try {
                    // CategoryFragment.instance may be null. The exception is caught here and
                    // does not undo the saved file.
                    ImageResultHandler handler = CategoryFragment.instance.getResultHandler();
                    if (handler != null) {
                        handler.onImageResult(0, 104,
                                imageFile.getAbsolutePath(), "");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
