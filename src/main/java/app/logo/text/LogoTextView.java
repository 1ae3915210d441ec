/*
 * Draws an editable text item inside the box that the base class passes to onDrawContent, and
 * passes the base class's touch phases on to a single listener. The saved values of the item live
 * in info, while the style toggles, the spacing and the shadow offsets live in fields of the view,
 * so getTextInfo carries only info plus the current geometry. Each draw measures the text at size
 * 100 and then scales it so the whole block fits the box. It then draws the text either line by
 * line or along an arc.
 */
package app.logo.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.logo.sticker.CanvasItemView;

import com.dorratra.logodesigner.logocreator.logo_customlistener.TextItemData;

import java.util.Locale;

/**
 * A text item on the logo canvas. The text is drawn as large as fits the box, with the item's
 * font, colour, alpha, shadow, background, spacing and style, along an arc when a curve is set.
 */
public class LogoTextView extends CanvasItemView {

    /** Touch phases of a text item. */
    public interface TouchCallbackListener {
        void onTouchStart(View view, MotionEvent event);

        void onTouchMove(View view, MotionEvent event);

        void onTouchHold(View view, MotionEvent event);

        void onTouchCancel(View view, MotionEvent event);

        void onTouchEnd(View view, MotionEvent event);
    }

    /**
     * setTextInfo copies into this object, and getTextInfo hands back this same object, so a
     * caller that keeps it sees later edits.
     */
    private final TextItemData info = new TextItemData();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();
    private final Path arc = new Path();
    /**
     * Holds a single listener: a new call replaces the old one, and null makes onPhase do nothing.
     */
    private TouchCallbackListener listener;
    private Typeface typeface = Typeface.DEFAULT;
    private boolean fromAddText;
    /**
     * These style flags, align, the spacing fields and the shadow fields are held only by the
     * view: setTextInfo never sets them and getTextInfo never returns them.
     */
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean capital;
    private Paint.Align align = Paint.Align.CENTER;
    private float letterSpacing;
    private float lineSpacing;
    private int shadowBlur;
    /**
     * Pixel offsets built up by moveShadow, one density unit per step.
     */
    private float shadowDx;
    private float shadowDy;

    public LogoTextView(Context context) {
        this(context, null);
    }

    public LogoTextView(Context context, AttributeSet attrs) {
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
        // Presses and moves on a handle are reported the same way as those on the body; any phase
        // not named here goes to onTouchEnd.
        switch (phase) {
            case PHASE_DOWN:
            case PHASE_HANDLE_DOWN:
                listener.onTouchStart(this, event);
                break;
            case PHASE_MOVE:
            case PHASE_HANDLE_MOVE:
                listener.onTouchMove(this, event);
                break;
            case PHASE_DOUBLE_TAP:
                listener.onTouchHold(this, event);
                break;
            case PHASE_CANCEL:
                listener.onTouchCancel(this, event);
                break;
            default:
                listener.onTouchEnd(this, event);
        }
    }

    // ---- saved state ----

    /** A new text from the add-text dialog: its box is fitted to the text's height. */
    public void setFromAddText(boolean fromAddText) {
        this.fromAddText = fromAddText;
    }

    /**
     * Takes the item's values. With keepGeometry the view keeps its own position, size and angle
     * and takes the rest.
     */
    public void setTextInfo(TextItemData data, boolean keepGeometry) {
        info.copyFrom(data);
        // The Typeface is kept outside info, so it is reloaded from the stored font name each
        // time.
        typeface = loadTypeface(info.getFontName());
        if (!keepGeometry) {
            int w = data.getWidth(), h = data.getHeight();
            float x = data.getPosX(), y = data.getPosY();
            if (fromAddText) {
                // For a new text the width is kept and the height shrinks to the text's height at
                // the inner width plus a handle margin at top and bottom; y moves down by half the
                // cut so the centre stays put. E.g. w 300, h 200, handle 20 and a text block a
                // quarter as tall as it is wide: 260 wide gives 65, so fitted is 105, y grows by
                // 47.5 and h becomes 105. A fit that is not smaller than h is ignored.
                int fitted = Math.round(textHeightFor(w - 2 * handle) + 2 * handle);
                if (fitted > 0 && fitted < h) {
                    y += (h - fitted) / 2f;
                    h = fitted;
                }
            }
            place(x, y, w, h);
            setRotation(data.getRotation());
        }
        // This also runs when keepGeometry is true, so the new text and colours get drawn.
        invalidate();
    }


    /** The item's values, with its current position, size and angle. */
    public TextItemData getTextInfo() {
        // The geometry is read from the view on every call, so moves and resizes made by touch
        // reach the returned values.
        info.setPosX(getX());
        info.setPosY(getY());
        info.setWidth(itemWidth());
        info.setHeight(itemHeight());
        info.setRotation(getRotation());
        return info;
    }


    // ---- font and colours ----

    /** Sets the font from a file under assets (as "font/Name.ttf" or "Name.ttf"). */
    public void setTextFont(String path) {
        info.setFontName(path);
        typeface = loadTypeface(path);
        invalidate();
    }

    public String getTextFontName() { return info.getFontName(); }

    public void refreshText() {
        // Reloads the typeface from info's font name, for example after that name was changed
        // through the object returned by getTextInfo.
        typeface = loadTypeface(info.getFontName());
        invalidate();
    }

    private Typeface loadTypeface(String path) {
        if (path == null || path.isEmpty()) {
            return Typeface.DEFAULT;
        }
        // The path is tried as given first, then under "font/". createFromAsset throws when the
        // asset can't be read, so each failure falls through to the next form, and after both fail
        // the default typeface is used.
        for (String p : new String[]{path, "font/" + path}) {
            try {
                return Typeface.createFromAsset(getContext().getAssets(), p);
            } catch (RuntimeException missing) {
                // try the next form of the path
            }
        }
        return Typeface.DEFAULT;
    }

    public int getTvTextColor() { return info.getTextColor(); }

    public void setTvTextColor(int color) {
        info.setTextColor(color);
        invalidate();
    }

    /** Text alpha, 0 to 100. */
    public int getTvTextAlpha() { return info.getTextAlpha(); }

    public void setTvTextAlpha(int alpha) {
        info.setTextAlpha(alpha);
        invalidate();
    }

    // ---- shadow ----

    /** Shadow colour. */
    public void setShadowColor(int color) {
        info.setShadowColor(color);
        invalidate();
    }

    /** Shadow size; 0 draws no shadow. */
    public int getTvTextShadowProg() { return info.getShadowProg(); }

    public void setTvTextShadowProg(int progress) {
        info.setShadowProg(progress);
        invalidate();
    }

    /** Extra softness of the shadow. */
    public void setShadowBlur(int blur) {
        shadowBlur = blur;
        invalidate();
    }

    /** Each call moves the shadow one step from the text. */
    public void shadowTop() { moveShadow(0, -1); }
    public void shadowBottom() { moveShadow(0, 1); }
    public void shadowLeft() { moveShadow(-1, 0); }
    public void shadowRight() { moveShadow(1, 0); }

    private void moveShadow(int dx, int dy) {
        // A step is one density-independent pixel, so three shadowRight calls on a density-2
        // screen give shadowDx 6.
        float step = getResources().getDisplayMetrics().density;
        shadowDx += dx * step;
        shadowDy += dy * step;
        invalidate();
    }

    // ---- background ----

    /** Background drawable by name ("btxt7"); "0" for none (the background colour is used). */
    public String getTvBgDrawable() { return info.getBgDrawable(); }

    public void setTvBgDrawable(String name) {
        info.setBgDrawable(name);
        invalidate();
    }

    /** Background alpha, 0 to 255. */
    public int getTvBgAlpha() { return info.getBgAlpha(); }

    public void setTvBgAlpha(int alpha) {
        info.setBgAlpha(alpha);
        invalidate();
    }

    public int getTvBgColor() { return info.getBgColor(); }

    /** Fills the text background with a plain colour (drops the background drawable). */
    @Override
    public void setBackgroundColor(int color) {
        info.setBgColor(color);
        // "0" makes drawBackground skip the drawable and fill with this colour.
        info.setBgDrawable("0");
        invalidate();
    }

    // ---- curve, spacing, style ----

    /** Bends the text along an arc of curve degrees: above 0 upward, below 0 downward, 0 straight. */
    public void applyCurve(int curve) {
        info.setCurveProg(curve);
        invalidate();
    }

    /** Letter spacing in hundredths of the text size. */
    public float getLetterSpacing() { return letterSpacing; }

    public void setLetterSpacing(float spacing) {
        letterSpacing = spacing;
        invalidate();
    }

    public void setLetterSpacing(int spacing) { setLetterSpacing((float) spacing); }

    /** Extra space between lines in hundredths of the line height. */
    public float getLineSpacing() { return lineSpacing; }

    public void setLineSpacing(float spacing) {
        lineSpacing = spacing;
        invalidate();
    }

    public void toggleBold() { bold = !bold; invalidate(); }
    public void toggleItalic() { italic = !italic; invalidate(); }
    public void toggleUnderline() { underline = !underline; invalidate(); }
    /** The editor's capital toggle (btnCapitalFont): upper-case letters. */
    public void toggleCapital() { capital = !capital; invalidate(); }
    public void alignLeft() { align = Paint.Align.LEFT; invalidate(); }
    public void alignCenter() { align = Paint.Align.CENTER; invalidate(); }
    public void alignRight() { align = Paint.Align.RIGHT; invalidate(); }

    // ---- drawing ----

    private String[] lines() {
        String text = info.getText() == null ? "" : info.getText();
        if (capital) {
            // Upper-casing happens only for drawing; info keeps the text as typed.
            text = text.toUpperCase(Locale.getDefault());
        }
        // split drops trailing empty strings, so trailing newlines add no height, and an empty
        // text gives one empty line, which onDrawContent treats as nothing to draw.
        return text.split("\n");
    }

    /** Sets the paint for size 100 (all measures scale with the size). */
    private void preparePaint() {
        paint.setTypeface(typeface);
        paint.setTextSize(100f);
        paint.setFakeBoldText(bold);
        paint.setTextSkewX(italic ? -0.25f : 0f);
        paint.setUnderlineText(underline);
        // Hundredths become ems: a spacing of 10 gives 0.1 em.
        paint.setLetterSpacing(letterSpacing / 100f);
    }

    /** Width and height of the text block at size 100. */
    private float[] measure100(String[] lines) {
        preparePaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The line height runs from ascent to descent, with no extra leading.
        float lineHeight = fm.descent - fm.ascent;
        int curve = info.getCurveProg();
        if (curve != 0) {
            // On a curve, all lines are joined with spaces into one run, and its length becomes
            // the arc length. The sweep is capped at 360°. Width is the chord up to 180° and the
            // full diameter beyond it; height is the arc's rise plus one line. E.g. length 314 at
            // curve 180: radius about 100, width about 200, height about 100 plus a line.
            float length = paint.measureText(String.join(" ", lines));
            double sweep = Math.toRadians(Math.min(Math.abs(curve), 360));
            double radius = length / sweep;
            float width = (float) (sweep <= Math.PI ? 2 * radius * Math.sin(sweep / 2) : 2 * radius);
            return new float[]{Math.max(width, 1f), (float) (radius * (1 - Math.cos(sweep / 2))) + lineHeight};
        }
        float width = 1f;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        // Width is the widest line, at least 1 so the divisions that follow stay finite. Height is
        // n lines plus lineSpacing percent of a line for each of the n-1 gaps: 3 lines of height
        // 120 at spacing 20 give 360 + 48 = 408.
        return new float[]{width, lineHeight * lines.length + lineHeight * lineSpacing / 100f * (lines.length - 1)};
    }

    /** Height of the text block when it fills the given width. */
    private float textHeightFor(float width) {
        float[] m = measure100(lines());
        // Scales the size-100 height by the ratio of widths: a block 400 by 100 fitted to width
        // 260 is 65 high.
        return m[1] * width / m[0];
    }

    @Override
    protected void onDrawContent(Canvas canvas, RectF box) {
        drawBackground(canvas, box);
        String[] lines = lines();
        // The background has already been drawn, so an empty text still shows its box fill.
        if (box.width() <= 0 || box.height() <= 0 || (lines.length == 1 && lines[0].isEmpty())) {
            return;
        }
        float[] m = measure100(lines);
        // The smaller ratio wins so the block fits both ways: box 300 by 100 and block 600 by 120
        // give ratios 0.5 and 0.83, so the size is 50.
        float size = 100f * Math.min(box.width() / m[0], box.height() / m[1]);
        paint.setTextSize(size);
        int color = info.getTextColor();
        paint.setColor(color);
        // The colour's own alpha is scaled by textAlpha, clamped to 0–100: an opaque colour at 40
        // gives 102.
        paint.setAlpha(Color.alpha(color) * Math.max(0, Math.min(100, info.getTextAlpha())) / 100);
        // E.g. shadow 20, blur 10 and density 2 give a radius of 6 px. A radius of 0 would remove
        // the shadow layer, so it is kept at least 0.5 while the shadow is on.
        float radius = (info.getShadowProg() + shadowBlur) * getResources().getDisplayMetrics().density / 10f;
        if (info.getShadowProg() > 0) {
            paint.setShadowLayer(Math.max(radius, 0.5f), shadowDx, shadowDy, info.getShadowColor());
        } else {
            paint.clearShadowLayer();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float blockHeight = m[1] * size / 100f;
        // The block is centred vertically in the box; horizontal placement depends on align or on
        // the arc.
        float top = box.centerY() - blockHeight / 2f;
        int curve = info.getCurveProg();
        if (curve != 0) {
            float length = paint.measureText(String.join(" ", lines));
            float sweep = Math.min(Math.abs(curve), 360);
            float r = (float) (length / Math.toRadians(sweep));
            arc.reset();
            if (curve > 0) {
                // Upward curve: the circle's centre lies r below the first baseline, so the top of
                // the arc sits on that baseline and the start angle centres the sweep about the
                // top.
                float cy = top - fm.ascent + r;
                arc.addArc(new RectF(box.centerX() - r, cy - r, box.centerX() + r, cy + r), -90 - sweep / 2, sweep);
            } else {
                float cy = top + blockHeight - fm.descent - r;
                // Downward curve: the centre lies r above the last baseline, and the negative
                // sweep runs from lower left to lower right so the text still reads left to right.
                arc.addArc(new RectF(box.centerX() - r, cy - r, box.centerX() + r, cy + r), 90 + sweep / 2, -sweep);
            }
            // The radius makes the arc exactly as long as the run, so left alignment at offset 0
            // fills the arc end to end.
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawTextOnPath(String.join(" ", lines), arc, 0, 0, paint);
            return;
        }
        paint.setTextAlign(align);
        // The anchor is the box edge or centre that matches align, since drawText aligns about x.
        float x = align == Paint.Align.LEFT ? box.left : align == Paint.Align.RIGHT ? box.right : box.centerX();
        float baseline = top - fm.ascent;
        for (String line : lines) {
            canvas.drawText(line, x, baseline, paint);
            // Each line moves down by the line height plus lineSpacing percent of it, the same
            // step that measure100 counts.
            baseline += lineHeight * (1 + lineSpacing / 100f);
        }
    }

    private void drawBackground(Canvas canvas, RectF box) {
        // A background alpha of 0 skips both the drawable and the colour fill.
        int alpha = Math.max(0, Math.min(255, info.getBgAlpha()));
        if (alpha == 0) {
            return;
        }
        String name = info.getBgDrawable();
        if (name != null && !name.isEmpty() && !"0".equals(name)) {
            // getIdentifier gives 0 for an unknown name, and then neither the drawable nor the
            // colour is drawn.
            int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
            Drawable d = id != 0 ? ContextCompat.getDrawable(getContext(), id) : null;
            if (d != null) {
                // mutate gives this drawable its own state, so setAlpha and setBounds don't change
                // other users of the same resource.
                d = d.mutate();
                d.setBounds(Math.round(box.left), Math.round(box.top), Math.round(box.right), Math.round(box.bottom));
                d.setAlpha(alpha);
                d.draw(canvas);
            }
            return;
        }
        fillPaint.setColor(info.getBgColor());
        // The colour's own alpha is scaled by bgAlpha: an opaque colour at 128 is drawn at 128.
        fillPaint.setAlpha(Color.alpha(info.getBgColor()) * alpha / 255);
        canvas.drawRect(box, fillPaint);
    }
}
