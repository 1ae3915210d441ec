/*
 * A CanvasItemView that draws one bitmap, stretched into its box, through a paint carrying tint,
 * hue and opacity. setStickerInfo keeps data.copy() as its own info, loads the image and places
 * the view from the saved values. getStickerInfo writes the current position, size and angle back
 * into that info. setScreenSize, setFromAddText and setCanvasOffset must come before
 * setStickerInfo, which reads all three. Touch phases from the base class become
 * TouchCallbackListener calls.
 */
package app.logo.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorratra.logodesigner.logocreator.logo_model.StickerInfo;

import java.io.File;

/**
 * An image sticker on the logo canvas. Its image is the info's bitmap, else the file at its
 * stickerPath, else the drawable named by its stickerName. A colour tints the image, a hue turns
 * its colours, and the opacity is its alpha.
 */
public class ImageStickerView extends CanvasItemView {

    /** Touch phases of a sticker. */
    public interface TouchCallbackListener {
        /** Touch-down and drag on a corner handle (turn or size). */
        void onStickerTouched(View view, MotionEvent event);

        /** The touch was cancelled. */
        void onTouchUp(View view, MotionEvent event);

        /** Drag of the sticker's body. */
        void onViewTouch(View view, MotionEvent event);

        /** The finger left the sticker. */
        void onViewTouchUp(View view, MotionEvent event);

        /** Touch-down on the sticker's body. */
        void onViewTouchDown(View view, MotionEvent event);
    }

    /**
     * A default info, so the getters work before setStickerInfo.
     */
    private StickerInfo info = new StickerInfo();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * While this is null, phases are dropped, but the base class still moves and sizes the item.
     */
    private TouchCallbackListener listener;
    private Bitmap image;
    private boolean fromAddText;
    private float screenWidth;
    private float screenHeight;
    private float offsetX;
    private float offsetY;

    public ImageStickerView(Context context) {
        this(context, null);
    }

    public ImageStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchCallbackListener(TouchCallbackListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onPhase(int phase, MotionEvent event) {
        if (listener == null) {
            return;
        }
        switch (phase) {
            case PHASE_DOWN:
                listener.onViewTouchDown(this, event);
                break;
            case PHASE_HANDLE_DOWN:
            case PHASE_HANDLE_MOVE:
                listener.onStickerTouched(this, event);
                break;
            case PHASE_MOVE:
                listener.onViewTouch(this, event);
                break;
            case PHASE_CANCEL:
                listener.onTouchUp(this, event);
                break;
            // Both a release and a double tap end up here.
            default:
                listener.onViewTouchUp(this, event);
        }
    }

    // ---- placement and touch options ----

    /** Screen size: a sticker image from a file is decoded no larger than it. */
    public void setScreenSize(float width, float height) {
        screenWidth = width;
        screenHeight = height;
    }

    /** A new sticker: its box is fitted to the image's aspect ratio. */
    public void setFromAddText(boolean fromAddText) { this.fromAddText = fromAddText; }
    public boolean getFromAddText() { return fromAddText; }

    /** Offset added to the saved position when the info is applied. */
    public void setCanvasOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }


    /** Turns two-finger pinching on or off and returns the new state. */
    public boolean setDefaultTouchListener(boolean enabled) {
        setMultiTouchEnabled(enabled);
        return enabled;
    }


    // ---- saved state ----

    public void setStickerInfo(StickerInfo data) {
        info = data.copy();
        // Loaded before placing, so a new sticker's box can follow the image.
        image = loadImage();
        int w = data.getWidth(), h = data.getHeight();
        float x = data.getPosX() + offsetX, y = data.getPosY() + offsetY;
        // For a new sticker, the saved box shrinks to the image's aspect ratio and is centred in
        // it. Handle space is removed before fitting and added back after. E.g. handle 24, box 348
        // x 248, image 200 x 100: f = min(1.5, 2) = 1.5, giving 348 x 198, moved down 25.
        if (fromAddText && image != null && w > 0 && h > 0) {
            float f = Math.min((w - 2 * handle) / image.getWidth(), (h - 2 * handle) / image.getHeight());
            int fw = Math.round(image.getWidth() * f + 2 * handle), fh = Math.round(image.getHeight() * f + 2 * handle);
            x += (w - fw) / 2f;
            y += (h - fh) / 2f;
            w = fw;
            h = fh;
        }
        place(x, y, w, h);
        setRotation(data.getRotation());
        updatePaint();
    }

    /** The sticker's values, with its current position, size and angle. */
    public StickerInfo getStickerInfo() {
        // The offset is taken off, so the saved position is in the same frame setStickerInfo read
        // it in.
        info.setPosX(getX() - offsetX);
        info.setPosY(getY() - offsetY);
        info.setWidth(itemWidth());
        info.setHeight(itemHeight());
        info.setRotation(getRotation());
        return info;
    }

    private Bitmap loadImage() {
        // A bitmap already in the info is used as it is, ahead of the path and the name.
        if (info.getBitmap() != null) {
            return info.getBitmap();
        }
        String path = info.getStickerPath();
        if (path != null && !path.isEmpty() && new File(path).isFile()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the size, without decoding pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The limit is the larger side given to setScreenSize, else the display's larger side.
            float limit = Math.max(screenWidth, screenHeight) > 0 ? Math.max(screenWidth, screenHeight)
                    : Math.max(dm.widthPixels, dm.heightPixels);
            int sample = 1;
            // The sample doubles while one more halving still leaves the longer side at or above
            // the limit. E.g. a 4000 px side and a limit of 1080: 2000 passes but 1000 does not,
            // so sample ends at 2 and 2000 px are decoded.
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= limit) {
                sample *= 2;
            }
            // Fresh options, so the bounds-only flag is off for the real decode.
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, opts);
        }
        String name = info.getStickerName();
        // getIdentifier gives 0 for an unknown name, which leaves the sticker with no image.
        int id = name == null || name.isEmpty() ? 0
                : getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        Drawable d = id != 0 ? ContextCompat.getDrawable(getContext(), id) : null;
        if (d == null) {
            return null;
        }
        // Drawables without an intrinsic size, such as plain colours, are drawn at the saved size,
        // at least 1 px.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : Math.max(info.getWidth(), 1);
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : Math.max(info.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    // ---- colour, hue, alpha ----

    /** Tint colour; 0 for none. */
    public int getStColor() { return info.getColor(); }

    public void setStColor(int color) {
        info.setColor(color);
        updatePaint();
    }

    /** "white" for a sticker drawn to be tinted, "colored" for one whose hue is turned. */
    public String getStColorType() { return info.getColorType(); }

    /** Opacity, 0 to 255. */
    public int getStAlphaProg() { return info.getOpacity(); }

    public void setStAlphaProg(int alpha) {
        info.setOpacity(alpha);
        updatePaint();
    }

    /** Hue turn in degrees. */
    public int getHueProg() { return info.getHue(); }

    public void setHueProg(int hue) {
        info.setHue(hue);
        updatePaint();
    }

    private void updatePaint() {
        // A tint wins over a hue; the hue applies only when the colour is 0. SRC_ATOP keeps the
        // image's alpha, so the tint fills only its visible pixels.
        if (info.getColor() != 0) {
            paint.setColorFilter(new PorterDuffColorFilter(info.getColor(), PorterDuff.Mode.SRC_ATOP));
        } else if (info.getHue() != 0) {
            paint.setColorFilter(new ColorMatrixColorFilter(hueMatrix(info.getHue())));
        } else {
            paint.setColorFilter(null);
        }
        // Clamped, so an opacity outside 0 to 255 still gives a valid alpha.
        paint.setAlpha(Math.max(0, Math.min(255, info.getOpacity())));
        invalidate();
    }

    /** Colour matrix turning hues by the given degrees while keeping luminance. */
    private static ColorMatrix hueMatrix(float degrees) {
        double a = Math.toRadians(degrees);
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        // At 0 degrees, c is 1 and s is 0, and the matrix reduces to the identity.
        float r = 0.213f, g = 0.715f, b = 0.072f;
        return new ColorMatrix(new float[]{
                r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
                r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.140f, b - c * b - s * 0.283f, 0, 0,
                r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
                0, 0, 0, 1, 0});
    }

    @Override
    protected void onDrawContent(Canvas canvas, RectF box) {
        // Nothing is drawn without an image, or while the view is no larger than its two handle
        // insets.
        if (image != null && box.width() > 0 && box.height() > 0) {
            // The whole bitmap is stretched to the box; its aspect ratio holds only when the box
            // was fitted to it.
            canvas.drawBitmap(image, null, box, paint);
        }
    }
}
