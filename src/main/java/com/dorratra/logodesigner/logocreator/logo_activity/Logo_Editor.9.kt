package com.dorratra.logodesigner.logocreator.logo_activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import app.logo.editor.core.events.EditorEventListener
import app.logo.editor.core.image.ImageCallback
import app.logo.editor.core.image.ImageLoaderListener
import app.logo.listeners.DialogCancelOnlyListener
import app.logo.listeners.EditorActionDialogListener
import app.logo.listeners.EditorCancelDialogListener
import app.logo.listeners.EditorLayoutResetTask
import app.logo.listeners.EditorScrollRunnable
import app.logo.listeners.EditorScrollTask
import app.logo.listeners.EditorSecondaryDialogListener
import app.logo.listeners.EditorStickerDragRunnable
import app.logo.listeners.ScrollPostRunnable
import app.logo.listeners.StickerDragDelayTask
import app.logo.listeners.StickerDragRetryTask
import app.logo.editor.core.network.NetworkUtils
import app.logo.editor.core.picker.LogoPickerHost
import app.logo.editor.core.picker.LogoPickerListener
import app.logo.editor.core.text.LogoTextView
import app.logo.editor.core.util.DensityUtils
import app.logo.editor.core.view.ImageStickerView
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_TextInfo

class Logo_Editor : Logo_Base(), View.OnClickListener, EditorEventListener, SeekBar.OnSeekBarChangeListener,
    LogoPickerHost, ImageCallback, ImageLoaderListener, LogoPickerListener, ImageStickerView.OnStickerListener,
    LogoTextView.OnTextListener {
    @JvmField var backgroundMode: String? = null
    @JvmField var extraValues: HashMap<Int, Any>? = null
    @JvmField var dragButton: ImageButton? = null
    @JvmField var actionButton: ImageButton? = null
    @JvmField var alphaImage: ImageView? = null
    @JvmField var animationDrawable: AnimationDrawable? = null
    @JvmField var scrollTopLimit: Float = 0.0f
    @JvmField var scrollOffset: Int = 0
    @JvmField var bitmapLayout: RelativeLayout? = null
    @JvmField var colorLayout: RelativeLayout? = null
    @JvmField var filterLayout: RelativeLayout? = null
    @JvmField var colorLayout2: RelativeLayout? = null
    @JvmField var stickerLayout: RelativeLayout? = null
    @JvmField var panelLayout: RelativeLayout? = null
    @JvmField var currentBitmap: Bitmap? = null
    @JvmField var selectedView: View? = null
    @JvmField var controlsLayout: LinearLayout? = null
    @JvmField var bgTabText: TextView? = null
    @JvmField var bottomPanelContainer: LinearLayout? = null
    @JvmField var controlTextLabel: TextView? = null
    @JvmField var optionsLayout: LinearLayout? = null
    @JvmField var controlTextView: TextView? = null
    @JvmField var colorPanel: LinearLayout? = null
    @JvmField var fontStyleLabel: TextView? = null
    @JvmField var colorPanel2: LinearLayout? = null
    @JvmField var fontsControlLabel: TextView? = null
    @JvmField var shadowTab: TextView? = null
    @JvmField var spacingLabel: TextView? = null
    @JvmField var toolPanel: LinearLayout? = null
    @JvmField var stickerTab: TextView? = null
    @JvmField var blurProgress: Int = 0
    @JvmField var tabLabel1: TextView? = null
    @JvmField var hideAnimation: Animation? = null
    @JvmField var showAnimation: Animation? = null
    @JvmField var blurImage: ImageView? = null
    @JvmField var preferences: SharedPreferences? = null
    @JvmField var logoImageView: ImageView? = null
    @JvmField var scrollScreenTop: Float = 0.0f
    @JvmField var scrollView: ScrollView? = null
    @JvmField var iconImage: ImageView? = null
    @JvmField var leftImageView: ImageView? = null
    @JvmField var textInfoList = ArrayList<Logo_TextInfo>()
    @JvmField var defaultQuality: Int = 90
    @JvmField var scrollBaseY: Float = 0.0f

    companion object {
        /**
         * These are companion fields, so every Logo_Editor instance shares the same references.
         */
        @JvmField var editingFrame: FrameLayout? = null
        @JvmField var canvasLayout2: RelativeLayout? = null
    }

    fun showBitmap(bitmap: Bitmap?, bgType: String?) {
        // A null bitmap sizes the layout to zero, but bitmap!! below still throws for null.
        bitmapLayout!!.layoutParams.width = bitmap?.width ?: 0
        bitmapLayout!!.layoutParams.height = bitmap?.height ?: 0
        bitmapLayout!!.postInvalidate()
        bitmapLayout!!.requestLayout()
        logoImageView!!.setImageBitmap(bitmap)
        currentBitmap = bitmap
        setBitmapSize(bitmap!!.width, bitmap.height)
        // Posted so the scroll handling runs after the resized layout has been measured.
        bitmapLayout!!.post(ScrollPostRunnable(this))
        if (blurProgress != 0) {
            blurImage!!.setVisibility(View.VISIBLE)
        } else {
            blurImage!!.setVisibility(View.GONE)
        }
        // Only the "created" type starts a load into the blur image. Other types keep whatever it
        // already shows.
        if (bgType == "created") {
            BitmapLoadTask(null, blurImage).execute("")
        }
    }

    fun applyBackground(bgType: String?, bgPath: String?) {
        backgroundMode = bgType
        // Any value other than "white", null included, shows the second colour layout.
        if (bgType == "white") {
            colorLayout!!.setVisibility(View.VISIBLE)
            colorLayout2!!.setVisibility(View.GONE)
        } else {
            colorLayout!!.setVisibility(View.GONE)
            colorLayout2!!.setVisibility(View.VISIBLE)
        }
        colorPanel2!!.setVisibility(View.GONE)
        panelLayout!!.setVisibility(View.GONE)
        this.addSticker(bgPath, "", null)
    }

    public override fun setExtraValues(hm: HashMap<Int, Any>?) {
        this.extraValues = hm
    }

    fun showPicSelectDialog() {
        val dialog = Dialog(this, R.style.ThemeWithCorners)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.logo_pic_select_dialog)
        val txtTitle = dialog.findViewById<TextView>(R.id.txtTitle)
        val ivGallery = dialog.findViewById<ImageView>(R.id.iv_gallery)
        val iv_camera = dialog.findViewById<ImageView>(R.id.iv_camera)
        val permsDesTxt = dialog.findViewById<View>(R.id.permission_des) as TextView
        permsDesTxt.typeface = getDescTypeface()
        txtTitle.typeface = getTitleTypeface()
        val rv_lay = dialog.findViewById<RelativeLayout>(R.id.rv_lay)
        val loadingTxt = dialog.findViewById<View>(R.id.tv_loading) as TextView
        loadingTxt.typeface = getTitleTypeface()
        // The rv_lay block stays visible only when online and the isAdsDisabled preference is
        // false or absent. preferences must be set before this is called.
        if (NetworkUtils.isOnline()) {
            if (preferences!!.getBoolean("isAdsDisabled", false)) {
                rv_lay.visibility = View.GONE
            }
        } else {
            rv_lay.visibility = View.GONE
        }
        ivGallery?.setOnClickListener(EditorActionDialogListener(this, dialog))

        iv_camera?.setOnClickListener(EditorSecondaryDialogListener(this, dialog))

        dialog.show()
    }

    fun getScrollBaseY(): Float = scrollBaseY

    /**
     * For example, a height of 400 and percent 25 gives 100.
     */
    fun percentToHeight(percent: Float): Float =
            bitmapLayout!!.height * percent / 100.0f

    // Height span of the percent range plus half of it again
    fun percentRangeHeight(min: Float, max: Float): Int {
        val span = (max - min) * bitmapLayout!!.height / 100.0f
        // For example, height 400 with range 10..30 gives span 80, so the result is 40 + 80 = 120.
        return ((span / 2.0f) + span.toInt()).toInt()
    }

    fun setCurrentBitmap(bitmap: Bitmap?) {
        currentBitmap = bitmap
    }

    fun showBottomPanel() {
        actionButton!!.animate().setDuration(500).start()
        actionButton!!.setBackgroundResource(R.drawable.logo_text_drag_down)
        bottomPanelContainer!!.visibility = View.VISIBLE
        stickerLayout!!.startAnimation(showAnimation)
        stickerLayout!!.requestLayout()
        stickerLayout!!.postInvalidate()
        stickerLayout!!.post(StickerDragRetryTask(this))
    }

    fun hideBottomPanel() {
        actionButton!!.animate().setDuration(500).start()
        actionButton!!.setBackgroundResource(R.drawable.logo_text_drag_up)
        bottomPanelContainer!!.visibility = View.GONE
        stickerLayout!!.startAnimation(hideAnimation)
        stickerLayout!!.requestLayout()
        stickerLayout!!.postInvalidate()
        stickerLayout!!.post(EditorStickerDragRunnable(this))
    }

    fun percentRangeWidth(min: Float, max: Float): Int {
        // The result is truncated toward zero. For example, width 333 with range 0..50 gives
        // 166.5, which becomes 166.
        val span = (max - min) * bitmapLayout!!.width / 100.0f
        return span.toInt()
    }

    fun setScrollScreenTop(scrollScreenTop: Float) {
        this.scrollScreenTop = scrollScreenTop
    }

    fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS", EditorCancelDialogListener(this))
        builder.setNegativeButton("Cancel", DialogCancelOnlyListener)
        builder.show()
    }

    fun centerScrollView() {
        val coords = IntArray(2)
        scrollView!!.getLocationOnScreen(coords)
        val currentY = coords[1].toFloat()
        val targetY = DensityUtils.dpToPx(this, 50.0f).toFloat()
        // The view is moved only when its screen top is not already at the 50dp target.
        if (currentY != targetY) {
            scrollView!!.y = (scrollBaseY - DensityUtils.dpToPx(this, 50.0f))
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 13 is CENTER_IN_PARENT. This
        // replaces any height set earlier by dragStickerView.
        scrollView!!.layoutParams = RelativeLayout.LayoutParams(-1, -2).apply {
            this.addRule(13)
        }
        scrollView!!.postInvalidate()
        scrollView!!.requestLayout()
        // The runnable runs after the new layout and gets both the old and target screen
        // positions.
        scrollView!!.post(EditorScrollRunnable(this, currentY, targetY))
    }

    override fun onSliderValue(value: Float) {}

    fun showImageResource(resId: Int) {
        filterLayout!!.visibility = View.VISIBLE
        alphaImage!!.visibility = View.VISIBLE

        try {
            alphaImage!!.setImageBitmap(BitmapFactory.decodeResource(this.resources, resId))
        } catch (OOM: OutOfMemoryError) {
            OOM.printStackTrace()
            // Retry with a sample size that fits the smaller side of the canvas
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and
            // allocates no pixels.
            BitmapFactory.decodeResource(this.resources, resId, options)
            val options2 = BitmapFactory.Options().apply {
                inSampleSize = DensityUtils.calculateInSampleSize(
                    options.outWidth,
                    options.outHeight,
                    if (bitmapLayout!!.width < bitmapLayout!!.height) bitmapLayout!!.width
                    else bitmapLayout!!.height
                )
                options.inJustDecodeBounds = false
            }
            alphaImage!!.setImageBitmap(BitmapFactory.decodeResource(this.resources, resId, options2))
        }
    }

    fun showTopPanel() {
        dragButton!!.animate().setDuration(500).start()
        dragButton!!.setBackgroundResource(R.drawable.logo_text_drag_down)
        toolPanel!!.visibility = View.VISIBLE
        panelLayout!!.startAnimation(showAnimation)
        panelLayout!!.requestLayout()
        panelLayout!!.postInvalidate()
        panelLayout!!.post(StickerDragDelayTask(this))
    }

    fun slideOutSidebar() {
        if (editingFrame != null && editingFrame?.visibility == View.VISIBLE) {
            editingFrame?.animate()
                ?.translationX((-(editingFrame?.right ?: 0)).toFloat())
                ?.setDuration(200)
                ?.setInterpolator(AccelerateInterpolator())
                ?.start()
            // The delay matches the 200ms animation so the reset runs once the slide has finished.
            // Handler() binds to the calling thread's looper, so this must be called from a looper
            // thread.
            Handler().postDelayed(EditorLayoutResetTask, 200)
        }
    }

    // Moves or shrinks the scroll view so the dragged view stays above the open panel
    fun dragStickerView(view: View?) {

        // A null view leaves the layout and scroll state untouched.
        if (view != null) {
            val viewLocation = IntArray(2)
            view.getLocationOnScreen(viewLocation)
            val width = view.width.toFloat()
            val height = view.height.toFloat()
            val isSticker = view is ImageStickerView
            val rotation = view.rotation
            val scrollLocation = IntArray(2)
            scrollView!!.getLocationOnScreen(scrollLocation)
            scrollScreenTop = scrollLocation[1].toFloat()
            val initialX = view.x
            // view.y is relative to the scroll content, so adding the scroll view's screen top
            // puts it in the same screen space as the panel.
            val initialY = view.y + scrollScreenTop
            scrollTopLimit =
                scrollScreenTop - DensityUtils.dpToPx(this, 50.0f).toFloat()
            // The view's box is rotated about its own centre and mapped back to an axis-aligned
            // rect. Its bottom is therefore the lowest screen point of the rotated view.
            val rect = RectF(initialX, initialY, initialX + width, initialY + height)
            val matrix = Matrix()
            matrix.postRotate(rotation, (width / 2.0f) + initialX, (height / 2.0f) + initialY)
            matrix.mapRect(rect)
            val viewTopY = viewLocation[1]
            var maxY = Math.max(rect.top, rect.bottom)
            val scrollY = scrollView!!.scrollY.toFloat()
            if (scrollY > 0.0f) {
                maxY -= scrollY
            }
            val panelLocation = IntArray(2)
            // Image stickers are checked against the bottom panel and every other view against the
            // tool panel, matching which panel each one opens.
            val activePanel: View = if (isSticker) bottomPanelContainer!! else toolPanel!!
            activePanel.getLocationOnScreen(panelLocation)
            val panelTopY = panelLocation[1].toFloat()
            // Only the visible part counts. A view that runs past the bottom edge of the scroll
            // view is treated as ending at that edge.
            if (scrollScreenTop + scrollView!!.height < maxY) {
                maxY = scrollScreenTop + scrollView!!.height
            }
            if (maxY > panelTopY) {
                scrollOffset = (maxY - panelTopY).toInt()
                // An overlap smaller than scrollTopLimit is absorbed by lifting the whole scroll
                // view. For example, with scrollScreenTop 300 and 50dp at 150px, the limit is 150;
                // maxY 1000 against panelTopY 900 gives offset 100, so y becomes 300 - 150 - 100 =
                // 50.
                if (scrollOffset < scrollTopLimit) {
                    scrollView!!.y =
                        (scrollScreenTop - DensityUtils.dpToPx(this, 50.0f)) - scrollOffset
                } else {
                    // A larger overlap shrinks the scroll view by the part beyond the limit
                    // instead. That amount is added to the current scroll so the content keeps the
                    // dragged view in sight.
                    val prevScrollY = scrollView!!.scrollY
                    scrollView!!.layoutParams = RelativeLayout.LayoutParams(-1, -2)
                    scrollView!!.postInvalidate()
                    scrollView!!.requestLayout()
                    val diff = (maxY - scrollTopLimit - panelTopY).toInt()
                    // requestLayout does not lay out synchronously, so height here is still the
                    // size from the previous layout pass.
                    val newHeight = scrollView!!.height - diff
                    scrollOffset = prevScrollY + diff
                    scrollView!!.layoutParams.height = newHeight
                    scrollView!!.postInvalidate()
                    scrollView!!.requestLayout()
                }
                scrollView!!.post(EditorScrollTask(this))
            }
        }
    }

    fun setScrollBaseY(value: Float) {
        scrollBaseY = value
    }
}
