/*
 * A Glide transformation that rescales a bitmap in one step; its four sizes also feed Glide's
 * cache keys.
 */
package app.logo.core.common.sticker;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Fits a picked picture for use as a sticker: no larger than maxWidth x maxHeight (the screen)
 * and, when it is smaller, grown to fill the sticker box stickerWidth x stickerHeight; the aspect
 * ratio is kept.
 */
public final class ImageResizeTransformation extends BitmapTransformation {
    private static final String ID = "app.logo.core.common.sticker.ImageResizeTransformation";

    private final int maxWidth;
    private final int maxHeight;
    private final int stickerWidth;
    private final int stickerHeight;

    public ImageResizeTransformation(Context context, int maxWidth, int maxHeight, int stickerWidth, int stickerHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.stickerWidth = stickerWidth;
        this.stickerHeight = stickerHeight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth(), h = toTransform.getHeight();
        // Shrink only, since scale is capped at 1. Example with max 1080x1920: a 4000x3000 picture
        // gets min(0.27, 0.64) = 0.27, giving 1080x810.
        float scale = Math.min(1f, Math.min((float) maxWidth / w, (float) maxHeight / h));
        // Grows only when both sides fall short of the sticker box. With a 300x300 box, a 100x50
        // picture gets min(3, 6) = 3, giving 300x150; a 1000x200 picture is left alone.
        if (w * scale < stickerWidth && h * scale < stickerHeight) {
            scale = Math.min((float) stickerWidth / w, (float) stickerHeight / h);
        }
        // Returning the input itself avoids a copy when no scaling is needed.
        if (scale == 1f) {
            return toTransform;
        }
        // The floor of 1 keeps createScaledBitmap from getting a zero size.
        return Bitmap.createScaledBitmap(toTransform, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // All four sizes go into the key, so results made for different screens or boxes are not
        // shared from the disk cache; equals and hashCode match it for the memory cache.
        messageDigest.update((ID + maxWidth + "x" + maxHeight + "/" + stickerWidth + "x" + stickerHeight).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageResizeTransformation)) {
            return false;
        }
        ImageResizeTransformation t = (ImageResizeTransformation) o;
        return t.maxWidth == maxWidth && t.maxHeight == maxHeight && t.stickerWidth == stickerWidth && t.stickerHeight == stickerHeight;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * (maxWidth + 31 * (maxHeight + 31 * (stickerWidth + 31 * stickerHeight)));
    }
}
