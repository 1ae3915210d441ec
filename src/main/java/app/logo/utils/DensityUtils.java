/*
 * Static helpers that turn dp into pixels and load and size bitmaps. The two decode methods first
 * read only the image bounds, pick a power-of-two sample size with calcSampleSize or
 * calculateInSampleSize, decode, and then bring the result to the wanted size. cropBitmap and
 * combineBitmaps build new bitmaps from ones already decoded, and getRealPathFromUri turns a Uri
 * into a path. No state is kept between calls.
 */
package app.logo.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.TypedValue;

import java.io.File;
import java.io.IOException;

/**
 * Screen-density conversions and the bitmap sizing used by the editor: decoding within a size,
 * resizing, centre cropping and stacking the footer under a logo.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 3 dp at density 1.5 is 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The largest power of two that keeps the longer side at or above maxSize. */
    public static int calcSampleSize(int width, int height, int maxSize) {
        int longer = Math.max(width, height);
        int sample = 1;
        // E.g. longer side 4000 and maxSize 1000: 2000 and 1000 pass, 500 fails, so the sample is
        // 4. A maxSize of 0 or below gives 1.
        while (maxSize > 0 && longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        return sample;
    }

    /** The largest power of two that keeps both sides at or above reqSize. */
    public static int calculateInSampleSize(int width, int height, int reqSize) {
        int sample = 1;
        // E.g. 4000 by 3000 with reqSize 1000: halving gives 2000 by 1500, which passes, but 1000
        // by 750 fails, so the sample is 2.
        while (reqSize > 0 && width / (sample * 2) >= reqSize && height / (sample * 2) >= reqSize) {
            sample *= 2;
        }
        return sample;
    }

    /** The size that fits width x height within maxSize on its longer side, in outWidth/outHeight. */
    public static BitmapFactory.Options calcScaleOptions(int width, int height, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The scale may be above 1 and enlarge small images; 800 by 600 at 400 gives 0.5 and 400
        // by 300. Only outWidth and outHeight carry meaning here.
        float scale = (float) maxSize / Math.max(width, height);
        options.outWidth = Math.max(1, Math.round(width * scale));
        options.outHeight = Math.max(1, Math.round(height * scale));
        return options;
    }

    public static String getRealPathFromUri(Uri uri, Context context) {
        // A file Uri gives its own path; any other Uri is queried for the MediaStore DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // On a failed query, or a cursor with no row, the Uri's own path is returned.
            e.printStackTrace();
        }
        return uri.getPath();
    }

    /** Decodes the image at uri with its longer side near maxSize. */
    public static Bitmap decodeScaledBitmap(Uri uri, Context context, int maxSize) throws IOException {
        if (uri.getScheme() == null) {
            // A plain file path
            uri = Uri.fromFile(new File(uri.getPath()));
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the size; each pass opens its own descriptor, and
        // try-with-resources closes it.
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calcSampleSize(bounds.outWidth, bounds.outHeight, maxSize);
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            // Sampling divides only by powers of two, so the longer side may still be up to twice
            // maxSize. E.g. 3000 with maxSize 1000 samples to 1500, and this scale brings it to
            // 1000.
            if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSize) {
                BitmapFactory.Options size = calcScaleOptions(bitmap.getWidth(), bitmap.getHeight(), maxSize);
                return Bitmap.createScaledBitmap(bitmap, size.outWidth, size.outHeight, true);
            }
            return bitmap;
        }
    }

    /** Decodes the file at path, then fits it within width x height, keeping its aspect ratio. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample is checked against the larger requested side, so both decoded sides stay at
        // least that big before resizeBitmap shrinks them. A failed decode gives null.
        options.inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight, Math.max(width, height));
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : resizeBitmap(bitmap, width, height);
    }

    /** Scales the bitmap to fit within width x height, keeping its aspect ratio. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio keeps the whole image inside: 400 by 200 into 100 by 100 gives 0.25
        // and 100 by 50. Requested sizes below 1 count as 1.
        float scale = Math.min((float) Math.max(1, width) / bitmap.getWidth(), (float) Math.max(1, height) / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Scales the bitmap to cover width x height and cuts the centred part of that size. */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        width = Math.max(1, width);
        height = Math.max(1, height);
        // The larger ratio covers the target: 400 by 200 to 100 by 100 scales to 200 by 100 and
        // cuts from x 50. The max keeps rounding from leaving a side short of the target.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(height, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }

    /** The logo with the footer stretched across its bottom edge. */
    public static Bitmap combineBitmaps(Bitmap logo, Bitmap footer) {
        Bitmap result = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(logo, 0f, 0f, null);
        // The footer keeps its aspect ratio at the logo's width: 200 by 50 across a logo 800 wide
        // becomes 800 by 200. It is drawn over the logo's bottom, and the result is the same size
        // as the logo.
        int footerHeight = Math.max(1, footer.getHeight() * logo.getWidth() / Math.max(1, footer.getWidth()));
        Bitmap scaledFooter = Bitmap.createScaledBitmap(footer, logo.getWidth(), footerHeight, true);
        canvas.drawBitmap(scaledFooter, 0f, logo.getHeight() - footerHeight, null);
        return result;
    }
}
