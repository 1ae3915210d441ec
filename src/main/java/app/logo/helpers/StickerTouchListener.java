/*
 * Turns a press on an arrow button into repeated clicks. ACTION_DOWN clicks once and posts the
 * repeat runnable on a main-looper Handler, the runnable reschedules itself before each further
 * click, and ACTION_UP or ACTION_CANCEL removes it. touchedView holds the pressed button between
 * those events, so the repeats click the same view.
 */
package app.logo.helpers;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the editor's arrow buttons: the click listener runs at once when the button
 * goes down, again after initialInterval ms and then every normalInterval ms while it is held.
 * The guide lines show while the button is held, so a nudge onto a centre axis can be seen.
 */
public final class StickerTouchListener implements View.OnTouchListener {
    public final int initialInterval;
    public final int normalInterval;
    public final View guideLines;
    public final View.OnClickListener clickListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View touchedView;

    public final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself before clicking, so it stops only through
            // removeCallbacks in onTouch. With intervals of 400 and 100 ms, clicks fall at 0, 400,
            // 500 and 600 ms while the button is held.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(touchedView);
        }
    };

    public StickerTouchListener(int initialInterval, int normalInterval, View guideLines,
                                View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.guideLines = guideLines;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any repeat left from an earlier press is removed first, so two presses never run
                // two repeat chains.
                handler.removeCallbacks(repeat);
                handler.postDelayed(repeat, initialInterval);
                touchedView = view;
                touchedView.setPressed(true);
                guideLines.setVisibility(View.VISIBLE);
                clickListener.onClick(view);
                // Returning true claims the gesture, so UP or CANCEL also arrive here; without
                // that, the repeat would never be removed.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                view.setPressed(false);
                touchedView = null;
                guideLines.setVisibility(View.GONE);
                return true;
            default:
                // Moves are not consumed, and the repeat keeps running until UP or CANCEL.
                return false;
        }
    }
}
