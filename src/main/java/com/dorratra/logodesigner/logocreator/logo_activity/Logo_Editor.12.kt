package com.dorratra.logodesigner.logocreator.logo_activity

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.logo.db.FilterItem
import app.logo.image.ImageLoadListener
import app.logo.image.ImageSelectListener
import app.logo.image.LogoManager
import app.logo.listeners.StickerDragTask
import app.logo.picker.LogoPickerHost
import app.logo.picker.PickerCallback
import app.logo.snap.EditorCallback
import app.logo.snap.ShadowHelper
import app.logo.sticker.ImageStickerView
import app.logo.text.LogoTextView
import app.logo.ui.OptionListener
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_TextInfo
import uz.shift.colorpicker.LineColorPicker

/**
 * Hosts the logo canvas and its tool panels. It implements the picker, image, sticker and text
 * callbacks so those components report back to this one object.
 */
class Logo_Editor : Logo_Base(), View.OnClickListener, OptionListener,
    SeekBar.OnSeekBarChangeListener, LogoPickerHost, ImageLoadListener, ImageSelectListener,
    PickerCallback, ImageStickerView.StickerListener, LogoTextView.TextListener {
    var backgroundBitmap: Bitmap? = null
    var currentBitmap: Bitmap? = null
    var bgDrawable = "0"
    var moveEnabled = false
    var zoomEnabled = false
    @JvmField
    var selectedView: View? = null

    var textAlpha = 100
    /**
     * Opaque white is the starting text colour until the user picks another.
     */
    var textColor = Color.parseColor("#ffffff")
    var selectedColorIndex = 0
    var colorHex = ""
    var fontValue: String? = null
    /**
     * 1.0f means the text is unscaled.
     */
    var textScale = 1.0f
    var layoutWidth = 0
    var layoutHeight = 0
    var currentIndex = 0

    var dragButton: ImageButton? = null
    var seekBar: SeekBar? = null
    var hideAnimation: Animation? = null
    var textColorPicker: LineColorPicker? = null
    var strokeColorPicker: LineColorPicker? = null

    var toolPanel: LinearLayout? = null
    var colorPanel2: LinearLayout? = null
    var panelLayout: RelativeLayout? = null

    var tabLabel1: TextView? = null
    var fontsControlLabel: TextView? = null
    var fontStyleLabel: TextView? = null
    var spacingLabel: TextView? = null
    var curveLabel: TextView? = null
    var alignText: TextView? = null
    var shadowTab: TextView? = null
    var bgControlLabel: TextView? = null

    var previewImageView: ImageView? = null
    var leftImageView: ImageView? = null
    var middleImageView: ImageView? = null
    var rightImageView: ImageView? = null

    var logoManager: LogoManager? = null
    var shadowHelper: ShadowHelper? = null
    var editorCallback: EditorCallback? = null

    var stickerList = ArrayList<Logo_StickerInfo>()
    var filterList: MutableList<FilterItem> = ArrayList()
    var textInfoList = ArrayList<Logo_TextInfo>()

    // Applies the colour to whichever text or sticker view on the canvas is selected.
    fun applyColor(color: Int) {
        // canvasLayout is shared through the companion object and stays null until something
        // assigns it. Until then, calling this changes nothing.
        if (canvasLayout == null) return

        // The loop does not stop at the first match. Every selected text and sticker child gets
        // the colour. The pickers end up showing the colour of the last selected child in draw
        // order.
        for (i in 0..<canvasLayout!!.childCount) {
            val child = canvasLayout!!.getChildAt(i)
            if (child is LogoTextView) {
                val textView = child
                if (textView.isItemSelected()) {
                    textView.setTvTextColor(color)
                    textColor = color
                    // Keeps the picker in step with the view, so reopening it shows the applied
                    // colour. The picker must already be set once a text view can be selected, or
                    // this throws.
                    textColorPicker!!.setSelectedColor(color)
                }
            }
            if (child is ImageStickerView) {
                val sticker = child
                if (sticker.isItemSelected()) {
                    sticker.setStColor(color)
                    selectedColorIndex = color
                    // Likewise, the stroke picker must be set before any sticker can be selected.
                    strokeColorPicker!!.setSelectedColor(color)
                }
            }
        }
    }

    /**
     * Read-only view of logoManager. It may still be null.
     */
    val currentLogoManager: LogoManager?
        get() = logoManager

    fun hideToolsPanel() {
        dragButton!!.animate().setDuration(500).start()
        dragButton!!.setBackgroundResource(R.drawable.logo_text_drag_up)
        panelLayout!!.startAnimation(hideAnimation)
        // GONE, unlike INVISIBLE, frees the panel's space so the rest of the layout can reflow.
        toolPanel!!.visibility = View.GONE
        panelLayout!!.requestLayout()
        panelLayout!!.postInvalidate()
        // Posting queues the task on the panel's UI thread to run after this method returns,
        // rather than during the hide.
        panelLayout!!.post(StickerDragTask(this))
    }


    fun getFontName(): String? {
        return colorHex
    }

    /**
     * Each highlightTab method marks one label with the selected colour and the others as normal.
     * A new label has to be added to every one of these methods, or it keeps a stale colour.
     */
    fun highlightTab1() {
        tabLabel1!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        alignText!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    fun highlightTab2() {
        tabLabel1!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        alignText!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    fun highlightTab3() {
        tabLabel1!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        alignText!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    fun setSelectedView(view: View?) {
        selectedView = view
    }

    /**
     * Any reported editor update triggers a full logo refresh.
     */
    override fun onEditorUpdated() {
        refreshLogo()
    }

    fun getFontNameValue(): String? {
        return fontValue
    }

    fun getScale(): Float {
        return textScale
    }

    fun highlightTab4() {
        tabLabel1!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        alignText!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    fun getPreviewBitmap2(): Bitmap? {
        return currentBitmap
    }

    fun highlightTab5() {
        tabLabel1!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        alignText!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers alter the editor's own
     * state.
     */
    fun getStickers(): ArrayList<Logo_StickerInfo> {
        return stickerList
    }

    fun highlightTab6() {
        tabLabel1!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        alignText!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    /**
     * Live list, as with getStickers.
     */
    fun getFilters(): MutableList<FilterItem> {
        return filterList
    }

    fun highlightTab7() {
        tabLabel1!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        alignText!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    /**
     * Live list, as with getStickers.
     */
    fun getTextInfos(): ArrayList<Logo_TextInfo> {
        return textInfoList
    }

    fun highlightTab8() {
        tabLabel1!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        alignText!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
    }

    companion object {
        /**
         * One reference is shared by every Logo_Editor instance. Whatever is assigned here remains
         * visible to all of them until it is reassigned or cleared.
         */
        var canvasLayout: RelativeLayout? = null
    }
}
