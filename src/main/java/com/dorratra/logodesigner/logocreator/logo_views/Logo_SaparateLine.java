/*
 * Draws up to two thin guides across its whole area. showGuideLines stores which guides are on and
 * asks for a redraw, and onDraw reads those flags each time it runs. Both flags start false, so
 * nothing is drawn until the first call.
 */
package com.dorratra.logodesigner.logocreator.logo_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Guide lines over the canvas: a vertical line through its centre when an item sits on the
 * vertical centre axis, a horizontal one when it sits on the horizontal axis.
 */
public class Logo_SaparateLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean vertical;
    private boolean horizontal;

    public Logo_SaparateLine(Context context) {
        this(context, null);
    }

    public Logo_SaparateLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff4081"));
        // The stroke is one density-independent pixel wide: at density 3 it is 3 px.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void showGuideLines(boolean vertical, boolean horizontal) {
        this.vertical = vertical;
        this.horizontal = horizontal;
        // Without this the new flags would only show at the next redraw caused by something else.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (vertical) {
            // Float division keeps the half pixel: a view 411 px wide gets its line at x 205.5.
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        }
        if (horizontal) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
        }
    }
}
