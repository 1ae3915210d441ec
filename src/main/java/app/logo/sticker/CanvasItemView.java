/*
 * Abstract base for canvas items. Subclasses draw inside the box and receive touch phases; this
 * class owns geometry, selection and gestures. onTouchEvent picks one mode at touch-down from
 * where the finger lands. Each move then recomputes the item from values saved at that down, so
 * rounding does not pile up across frames. Position, size and angle live in the view's own x, y,
 * layout params and rotation, which place and the setters write and the getters read back. The
 * canvas size is remembered so a later canvas resize can rescale the item.
 */
package app.logo.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * An item on the logo canvas (text or sticker): a box the user drags to move, turns by its
 * top-right handle, sizes by its bottom-right handle, and pinches with two fingers while
 * multi-touch is on. The border and handles show while the item is selected. The item's position
 * is its x/y in the canvas layout, its size the layout width/height, its angle the view rotation.
 */
public abstract class CanvasItemView extends View {
    /**
     * Phases passed to onPhase: first touch on the body or on a handle, drag of either, release,
     * cancel, and a second quick tap. A subclass maps them to its own callbacks.
     */
    protected static final int PHASE_DOWN = 0;
    protected static final int PHASE_HANDLE_DOWN = 1;
    protected static final int PHASE_MOVE = 2;
    protected static final int PHASE_HANDLE_MOVE = 3;
    protected static final int PHASE_UP = 4;
    protected static final int PHASE_CANCEL = 5;
    protected static final int PHASE_DOUBLE_TAP = 6;

    /**
     * Gesture modes. One is chosen at touch-down, PINCH replaces it when a second finger lands,
     * and IDLE ignores moves.
     */
    private static final int IDLE = 0;
    private static final int MOVE = 1;
    private static final int ROTATE = 2;
    private static final int RESIZE = 3;
    private static final int PINCH = 4;

    /** Radius of a corner handle; the drawn box is inset by it, so the handles stay inside the view. */
    protected final float handle;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private boolean borderVisible;
    private boolean multiTouchEnabled = true;
    /**
     * Last canvas size given to setCanvasBounds. It stays 0 until then, which turns off rescaling
     * there and the canvas ratio in applyScale.
     */
    private float containerWidth;
    private float containerHeight;

    private int mode = IDLE;
    /**
     * Set once the finger passes the touch slop or a pinch starts. A release without it counts as
     * a tap.
     */
    private boolean moved;
    /**
     * Time of the last single tap, or 0 when the next tap must start a new pair.
     */
    private long lastTapTime;
    /**
     * Snapshot taken at touch-down, or at pinch start, that every move is measured from.
     */
    private float downRawX, downRawY, startX, startY, startW, startH, startRotation;
    /**
     * centerX and centerY are the item's centre in screen pixels. The others are the start angle
     * or distance of a rotate, resize or pinch.
     */
    private float centerX, centerY, startAngle, startDistance;

    protected CanvasItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // E.g. at density 2 the handle radius is 24 px, and the drawn box sits 24 px in from each
        // edge.
        handle = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setColor(Color.parseColor("#4149b6"));
    }

    /** Draws the item itself inside the box. */
    protected abstract void onDrawContent(Canvas canvas, RectF box);

    /** Reports a touch phase to the item's listener. */
    protected abstract void onPhase(int phase, MotionEvent event);

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw from the current size, so it follows place with no extra state.
        box.set(handle, handle, getWidth() - handle, getHeight() - handle);
        onDrawContent(canvas, box);
        if (borderVisible) {
            canvas.drawRect(box, borderPaint);
            // One paint serves both handles, so its colour is set before each circle.
            handlePaint.setColor(Color.parseColor("#4caf50"));
            // Top-right turns and bottom-right sizes, matching the hit tests in onTouchEvent.
            canvas.drawCircle(box.right, box.top, handle, handlePaint);
            handlePaint.setColor(Color.parseColor("#ff9800"));
            canvas.drawCircle(box.right, box.bottom, handle, handlePaint);
        }
    }

    // ---- placement ----

    /** Sets the item's position and size in the canvas layout. */
    protected void place(float x, float y, int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A view not yet added has no params, so plain ones are created.
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
            // Setting the same params object again requests a layout, so the new size takes
            // effect.
            setLayoutParams(lp);
        }
        setX(x);
        setY(y);
        invalidate();
    }

    protected int itemWidth() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Params hold the size as soon as place sets it, before layout runs. 0 and the negative
        // MATCH_PARENT or WRAP_CONTENT values fall back to the laid-out width.
        return lp != null && lp.width > 0 ? lp.width : getWidth();
    }

    protected int itemHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp != null && lp.height > 0 ? lp.height : getHeight();
    }

    /**
     * The size of the canvas the item lies on. When the canvas changes size, the item's position
     * and size follow in proportion.
     */
    public void setCanvasBounds(float width, float height) {
        // Rescales only when the old and new sizes are both known and differ; the first call just
        // records the size. E.g. from 1000 x 800 to 500 x 400, an item at (200, 100) sized 300 x
        // 200 becomes (100, 50) sized 150 x 100.
        if (containerWidth > 0 && containerHeight > 0 && width > 0 && height > 0
                && (width != containerWidth || height != containerHeight)) {
            float sx = width / containerWidth, sy = height / containerHeight;
            place(getX() * sx, getY() * sy, Math.round(itemWidth() * sx), Math.round(itemHeight() * sy));
        }
        containerWidth = width;
        containerHeight = height;
    }

    public void setCanvasBounds(float width, int height) { setCanvasBounds(width, (float) height); }
    public void setCanvasBounds(int width, int height) { setCanvasBounds((float) width, (float) height); }

    /**
     * Scales the item's position and size by scale, and also from a canvas canvasWidth wide to
     * the current canvas when both widths are known.
     */
    public void applyScale(float canvasWidth, float scale) {
        // Multiplies scale by the ratio of the current canvas to the one the values were made for.
        // E.g. scale 1, canvasWidth 1080 and a current width of 540 give f 0.5, so everything
        // halves. With either width 0 only scale applies.
        float f = scale * (canvasWidth > 0 && containerWidth > 0 ? containerWidth / canvasWidth : 1f);
        // A zero or negative f is skipped, and so is 1, which would change nothing.
        if (f > 0 && f != 1f) {
            place(getX() * f, getY() * f, Math.round(itemWidth() * f), Math.round(itemHeight() * f));
        }
    }

    // ---- nudges ----

    public void incrX() { setX(getX() + 1); }
    /**
     * Nudges shift x or y by one pixel and leave the size alone.
     */
    public void decX() { setX(getX() - 1); }
    public void incrY() { setY(getY() + 1); }
    public void decY() { setY(getY() - 1); }

    // ---- selection ----

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public boolean isBorderVisible() { return borderVisible; }

    /** Shows this item's border and hides the border of every other item on the canvas. */
    private void selectAlone() {
        // Only sibling CanvasItemViews in the same parent lose their border; other views are
        // untouched.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof CanvasItemView && child != this) {
                    ((CanvasItemView) child).setBorderVisibility(false);
                }
            }
        }
        setBorderVisibility(true);
    }

    public void setMultiTouchEnabled(boolean enabled) { multiTouchEnabled = enabled; }
    public boolean isMultiTouchEnabled() { return multiTouchEnabled; }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Selecting at touch-down means any touch selects the item, even one that is later
                // cancelled.
                selectAlone();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag while this item holds the
                    // touch.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                startW = itemWidth();
                startH = itemHeight();
                startRotation = getRotation();
                moved = false;
                // origin stays at 0, 0 when the parent is not a View.
                int[] origin = new int[2];
                if (getParent() instanceof View) {
                    ((View) getParent()).getLocationOnScreen(origin);
                }
                // Centre in screen pixels, from the parent's screen position plus the item's x, y
                // and half its size. Rotation turns about the view's centre by default, so a
                // turned box keeps this centre.
                centerX = origin[0] + startX + startW / 2f;
                centerY = origin[1] + startY + startH / 2f;
                float right = getWidth() - handle;
                // Event x and y are local to the view and already undo its rotation, so a handle
                // is found wherever it has turned to. A touch within 1.5 radii of a handle centre
                // counts, e.g. 36 px for a 24 px handle.
                if (Math.hypot(event.getX() - right, event.getY() - handle) <= handle * 1.5f) {
                    mode = ROTATE;
                    // Rotate and resize use raw screen points, which do not shift as the view
                    // turns or grows under the finger.
                    startAngle = angleFromCenter(downRawX, downRawY);
                } else if (Math.hypot(event.getX() - right, event.getY() - (getHeight() - handle)) <= handle * 1.5f) {
                    mode = RESIZE;
                    startDistance = (float) Math.hypot(downRawX - centerX, downRawY - centerY);
                } else {
                    mode = MOVE;
                }
                onPhase(mode == MOVE ? PHASE_DOWN : PHASE_HANDLE_DOWN, event);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch and a third changes nothing. With
                // multi-touch off, the first mode carries on.
                if (multiTouchEnabled && event.getPointerCount() == 2) {
                    mode = PINCH;
                    // Marked as moved, so the release is never taken for a tap.
                    moved = true;
                    // The pinch starts from the item's current values, not from those of the first
                    // touch-down.
                    startDistance = pointerDistance(event);
                    startAngle = pointerAngle(event);
                    startX = getX();
                    startY = getY();
                    startW = itemWidth();
                    startH = itemHeight();
                    startRotation = getRotation();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // After a finger lifts from a pinch, moves are ignored until the next touch-down;
                // the remaining finger does not take over as a drag.
                if (mode == PINCH) {
                    mode = IDLE;
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX, dy = event.getRawY() - downRawY;
                // IDLE ignores moves. In MOVE, jitter under the touch slop before the first real
                // move is ignored, so a tap stays a tap. Handle drags act at once, without the
                // slop.
                if (mode == IDLE || (!moved && mode == MOVE
                        && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    return true;
                }
                moved = true;
                if (mode == MOVE) {
                    // Offsets from the down position, not from the last move, so each frame sets
                    // the position outright.
                    setX(startX + dx);
                    setY(startY + dy);
                } else if (mode == ROTATE) {
                    // E.g. rotation 10 at the start with the finger at 0 degrees from the centre;
                    // a finger now at 90 degrees sets 100.
                    setRotation(startRotation + angleFromCenter(event.getRawX(), event.getRawY()) - startAngle);
                } else if (mode == RESIZE) {
                    if (startDistance > 0) {
                        // Finger distance from the centre now, over the distance at touch-down.
                        // E.g. going from 100 px to 150 px scales by 1.5.
                        scaleFromStart((float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY) / startDistance);
                    }
                } else if (event.getPointerCount() >= 2 && startDistance > 0) {
                    // Pinch: both fingers must still be down. Rotating keeps distances, so local
                    // pointer distance works as a scale factor.
                    scaleFromStart(pointerDistance(event) / startDistance);
                    // pointerAngle adds the current rotation, so the start angle and the current
                    // angle are both measured on screen.
                    setRotation(startRotation + pointerAngle(event) - startAngle);
                }
                onPhase(mode == MOVE ? PHASE_MOVE : PHASE_HANDLE_MOVE, event);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // A tap is a body touch that never passed the slop; handle touches are never taps.
                boolean tap = !moved && mode == MOVE;
                // A second tap within the double-tap timeout of the first one.
                boolean doubleTap = tap && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
                // A double tap clears the time, and so does any release that is not a tap, so the
                // two taps must follow directly.
                lastTapTime = tap && !doubleTap ? event.getEventTime() : 0;
                mode = IDLE;
                onPhase(doubleTap ? PHASE_DOUBLE_TAP : PHASE_UP, event);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                mode = IDLE;
                onPhase(PHASE_CANCEL, event);
                return true;
            default:
                return true;
        }
    }

    /** Resizes from the size at touch-down, keeping the centre and the aspect ratio. */
    private void scaleFromStart(float factor) {
        // Puts a floor on the factor, so the smaller side stays at least four handle radii and the
        // content box stays positive. E.g. handle 24 and start 200 x 120 give min 96 and a floor
        // of max(0.48, 0.8) = 0.8, so a factor of 0.5 yields 160 x 96.
        float min = handle * 4;
        float f = Math.max(factor, Math.max(min / startW, min / startH));
        int w = Math.round(startW * f), h = Math.round(startH * f);
        // Shifts x and y by half the size change, so the centre stays where it was at touch-down.
        place(startX + (startW - w) / 2f, startY + (startH - h) / 2f, w, h);
    }

    private float angleFromCenter(float rawX, float rawY) {
        // 0 degrees points right. y grows downward, so angles grow clockwise, the same sense as
        // setRotation.
        return (float) Math.toDegrees(Math.atan2(rawY - centerY, rawX - centerX));
    }

    private static float pointerDistance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    /** Angle of the line between the two fingers on screen (local angle plus the view's turn). */
    private float pointerAngle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0))) + getRotation();
    }
}
