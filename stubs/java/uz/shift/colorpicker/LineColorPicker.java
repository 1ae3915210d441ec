/*
 * Draws the colours as equal swatches across the padded width, the selected one full height and
 * the rest inset by a fifth of that height. Lifting a finger picks the swatch under it, repaints
 * and calls the listener. The AttributeSet only goes to View, so no colours come from XML.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for uz.shift.colorpicker.LineColorPicker (the library is not served): a horizontal strip
 * of colour swatches with one selected (drawn full height, the others inset). A tap on a swatch
 * selects it and tells the listener its colour. Written from the editor's calls only.
 */
public class LineColorPicker extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private int[] colors = new int[0];
    private int selectedColor;
    private OnColorChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineColorPicker(Context context) {
        this(context, null);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors.clone();
        if (indexOf(selectedColor) < 0 && colors.length > 0) {
            selectedColor = colors[0];
        }
        invalidate();
    }

    /** Selects the swatch of this colour; a colour not in the strip is kept but shows no swatch. */
    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private int indexOf(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }

    private float swatchWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) colors.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (Math.max(colors.length, 1) * 32 * dp), widthMeasureSpec),
                resolveSize((int) (48 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        float w = swatchWidth();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float inset = (bottom - top) / 5f;
        int selected = indexOf(selectedColor);
        for (int i = 0; i < colors.length; i++) {
            float left = getPaddingLeft() + i * w;
            paint.setColor(colors[i]);
            if (i == selected) {
                canvas.drawRect(left, top, left + w, bottom, paint);
            } else {
                canvas.drawRect(left, top + inset, left + w, bottom - inset, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || colors.length == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int i = (int) ((event.getX() - getPaddingLeft()) / swatchWidth());
            if (i >= 0 && i < colors.length) {
                selectedColor = colors[i];
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(selectedColor);
                }
            }
            performClick();
        }
        return true;
    }
}
