/*
 * Blurs a bitmap off the main thread and puts the result in an image view.
 */
package app.logo.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Makes a blurred copy of the background and shows it in the blur image view. The copy is
 * shrunk to an eighth and scaled back up with filtering, which blurs it.
 */
public final class BlurBitmapTask extends AsyncTask<String, Void, Bitmap> {
    private static final int FACTOR = 8;

    public final Activity activity;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public BlurBitmapTask(Activity activity, Bitmap bitmap, ImageView imageView) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Example: 1000x600 shrinks to 125x75 and returns to 1000x600; the floor of 1 keeps a side
        // under 8 px from becoming zero.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / FACTOR), Math.max(1, h / FACTOR), true);
        return Bitmap.createScaledBitmap(small, w, h, true);
    }

    @Override
    protected void onPostExecute(Bitmap blurred) {
        // onPostExecute runs on the main thread; a null result or a finishing activity leaves the
        // view unchanged.
        if (blurred != null && !activity.isFinishing()) {
            imageView.setImageBitmap(blurred);
        }
    }
}
