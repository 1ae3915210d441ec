/*
 * Setters fill fields, then show adds a full-screen, clickable FrameLayout holding the content
 * view to the activity's content view. Placement waits for a layout pass through post, because
 * placeContent needs the measured sizes of the layer, the target and the content view. animate
 * runs the enter set (index 0) or the exit set (index 1) from the stored animation values. dismiss
 * removes the layer only once the exit animation ends, and it acts only while the layer is
 * attached.
 */
package app.overlay.hint;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A one-time hint: a tinted layer over the screen with the hint view placed beside a target view.
 * The hint slides and fades in; a tap on the hint (or anywhere, with dismiss-on-touch) slides and
 * fades it out and removes the layer.
 */
public final class OverlayBuilder {
    public static final int POSITION_ABOVE = 0;
    public static final int POSITION_BELOW = 1;
    public static final int POSITION_LEFT = 2;
    public static final int POSITION_RIGHT = 3;

    private final Activity activity;
    private View contentView;
    private View target;
    private int backgroundColor = 0x99000000;
    private int position;
    private int offsetX;
    private int offsetY;
    private boolean dismissOnTouch = true;
    /**
     * Delay and duration for each phase: indexes 0 and 1 for entering, 2 and 3 for leaving.
     */
    private long[] translationTiming = new long[4];
    /**
     * A null entry means that phase has no translation; alphaValues works the same way.
     */
    private final float[][] translationValues = new float[2][];
    private final long[] alphaDuration = new long[2];
    private final float[][] alphaValues = new float[2][];
    private FrameLayout layer;

    public OverlayBuilder(Activity activity) {
        this.activity = activity;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setBackgroundColor(int color) {
        // The layer is a tint: the colour is laid over the screen at 60 % opacity.
        this.backgroundColor = (color & 0x00FFFFFF) | 0x99000000;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    /** Keyframes of the hint's horizontal translation when it enters (true) or leaves (false). */
    public void setTranslationAnimation(boolean enter, int delay, int duration, float[] values) {
        int i = enter ? 0 : 1;
        translationTiming[i * 2] = delay;
        translationTiming[i * 2 + 1] = duration;
        // The caller's array is kept, not copied; its values are absolute translationX keyframes
        // in pixels.
        translationValues[i] = values;
    }

    public void setAlphaAnimation(boolean enter, int duration, float from, float to) {
        int i = enter ? 0 : 1;
        alphaDuration[i] = duration;
        alphaValues[i] = new float[]{from, to};
    }

    private boolean isShowing() {
        return layer != null && layer.getParent() != null;
    }

    public void show() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(backgroundColor);
        // A clickable layer takes every touch, so views under the tint get none, even when
        // dismissOnTouch is false.
        layer.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // addView throws if contentView already has a parent, so the content view must be free
        // when show runs.
        layer.addView(contentView, params);
        root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // post runs after the layer's first layout, when the sizes that placeContent needs are
        // known.
        layer.post(this::placeContent);
        contentView.setOnClickListener(v -> dismiss());
        if (dismissOnTouch) {
            layer.setOnClickListener(v -> dismiss());
        }
        // The enter animation starts at once, before the posted placement runs.
        animate(0, null);
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        FrameLayout shown = layer;
        // The layer is captured in a local so that this one is removed even if show replaces the
        // field during the animation.
        animate(1, () -> ((ViewGroup) shown.getParent()).removeView(shown));
    }

    private void placeContent() {
        int[] at = new int[2];
        int[] origin = new int[2];
        if (target != null) {
            target.getLocationInWindow(at);
        }
        layer.getLocationInWindow(origin);
        // The target's position relative to the layer; with no target the offsets start from the
        // window origin and the target size counts as 0.
        int x = at[0] - origin[0];
        int y = at[1] - origin[1];
        int width = target != null ? target.getWidth() : 0;
        int height = target != null ? target.getHeight() : 0;
        // The offset widens the gap on the chosen side, and any other position value puts the hint
        // on the right. E.g. below a target at y 300, 50 high, with offsetY 10, gives y 360.
        switch (position) {
            case POSITION_ABOVE:
                y -= contentView.getHeight() + offsetY;
                break;
            case POSITION_BELOW:
                y += height + offsetY;
                break;
            case POSITION_LEFT:
                x -= contentView.getWidth() + offsetX;
                break;
            default:
                x += width + offsetX;
                break;
        }
        // Keeps the hint inside the layer; a hint larger than the layer is pinned at 0.
        int maxX = Math.max(0, layer.getWidth() - contentView.getWidth());
        int maxY = Math.max(0, layer.getHeight() - contentView.getHeight());
        contentView.setX(Math.max(0, Math.min(x, maxX)));
        contentView.setY(Math.max(0, Math.min(y, maxY)));
    }

    private void animate(int phase, Runnable end) {
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = null;
        // Translation and alpha run together, and the end action waits for the whole set.
        if (translationValues[phase] != null) {
            ObjectAnimator move = ObjectAnimator.ofFloat(contentView, "translationX", translationValues[phase]);
            move.setStartDelay(translationTiming[phase * 2]);
            move.setDuration(translationTiming[phase * 2 + 1]);
            builder = set.play(move);
        }
        if (alphaValues[phase] != null) {
            ObjectAnimator fade = ObjectAnimator.ofFloat(contentView, "alpha", alphaValues[phase]);
            fade.setDuration(alphaDuration[phase]);
            if (builder == null) {
                builder = set.play(fade);
            } else {
                builder.with(fade);
            }
        }
        if (end != null) {
            set.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    end.run();
                }
            });
        }
        set.start();
    }
}
