package com.dorratra.logodesigner.logocreator.logo_activity

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_common.ItemClickListener
import com.dorratra.logodesigner.logocreator.logo_common.ItemSelectListener
import com.dorratra.logodesigner.logocreator.logo_common.LogoConstants
import com.dorratra.logodesigner.logocreator.logo_customlistener.Logo_TVAutoFit
import com.dorratra.logodesigner.logocreator.logo_listener.EditorActionListener
import com.dorratra.logodesigner.logocreator.logo_picker.LogoPickerHost
import com.dorratra.logodesigner.logocreator.logo_picker.PickerResultListener
import com.dorratra.logodesigner.logocreator.logo_sticker.ImageStickerView
import com.dorratra.logodesigner.logocreator.logo_storage.StorageHelper
import com.dorratra.logodesigner.logocreator.logo_views.Logo_SaparateLine
import d.j.b.a.a.k_2

class Logo_Editor : Logo_Base(), View.OnClickListener, EditorActionListener, SeekBar.OnSeekBarChangeListener,
        LogoPickerHost, ItemClickListener, ItemSelectListener, PickerResultListener,
        ImageStickerView.TouchCallback, Logo_TVAutoFit.TouchCallback {

    var cameraStickerButton: ImageView? = null
    var ibtnCancelMotion: ImageView? = null
    var extraValues: HashMap<Int, Any>? = null
    var btnRedo: ImageButton? = null
    var btnUndo: ImageButton? = null
    var pd: ProgressDialog? = null
    var btnBack: ImageButton? = null
    var effectLayout: RelativeLayout? = null
    var seekBar_spacing: SeekBar? = null
    var bitmapLayout: RelativeLayout? = null
    var isTextItemAdjustment = false
    var seekBar: SeekBar? = null
    var seekBar_rotation: SeekBar? = null
    var seekBar_color: SeekBar? = null
    var mainControlsLayout: RelativeLayout? = null
    var seekBar_size: SeekBar? = null
    var seekBar_backcolor: SeekBar? = null
    var frameLayout: RelativeLayout? = null
    var seekBar_alpha: SeekBar? = null
    var addFont: RelativeLayout? = null
    var sectionGUILines: Logo_SaparateLine? = null
    var main_effect: RelativeLayout? = null
    var seekBar_shadow: SeekBar? = null
    var stickerLayout: RelativeLayout? = null
    var seekBar_blur: SeekBar? = null
    var panelLayout: RelativeLayout? = null
    var layoutRA: RelativeLayout? = null
    var handleTailsLayout: RelativeLayout? = null
    var layoutSA: RelativeLayout? = null
    var layoutbg: RelativeLayout? = null
    var textLayout: RelativeLayout? = null
    var frameScrollView: LinearLayout? = null
    var imageLayout: RelativeLayout? = null
    var selectedView: View? = null
    var fontScrollView: LinearLayout? = null
    var btnAction: ImageButton? = null
    var controlScrollView: LinearLayout? = null
    var btnSave: ImageButton? = null
    var logoPreview: LinearLayout? = null
    var bitmap_width = 0
    var frameLayout_call: LinearLayout? = null
    var mLineSpaceValue = 0
    var bitmap_height = 0
    var colorChoicePanel: LinearLayout? = null
    var leftShowLayout: LinearLayout? = null
    var tvBackgroundTitle: TextView? = null
    var rightHideLayout: LinearLayout? = null
    var bgColorChoicePanel: LinearLayout? = null
    var colorMenuLayout: LinearLayout? = null
    var mUiHandler: Handler? = null
    var tvStickerTitle: TextView? = null
    var backColorPanel: LinearLayout? = null
    var mAdManager: k_2? = null
    var tvImageTitle: TextView? = null
    var mHideRunnable: Runnable? = null
    var tvEditorTitle: TextView? = null
    var colorScrollView: LinearLayout? = null
    var mainUndoRedoLayout: LinearLayout? = null
    var currentTab = 0
    var RA_SA_ButtonsLinear: LinearLayout? = null
    var position = 0
    var tvEffectTitle: TextView? = null
    lateinit var logoPreference1: StorageHelper
    var preferences: SharedPreferences? = null
    var profilePath: String? = null
    var mLetterSpacingValue = 0
    var imagePath: String? = null
    var select_index = 0
    var scrollY = 0f
    var mScreenWidth = 0f
    var mScreenHeight = 0f
    var decodedPreview: Bitmap? = null
    var graphicView: ScrollView? = null
    var currentQuality = 90
    var screenOrientationFlag: Boolean = true
    val limitPreviewSize = 50
    val decodeOpts = BitmapFactory.Options()
    var profileName = ""
    /**
     * Each entry is a "#rrggbb" string of the form Color.parseColor accepts.
     */
    var mChoiceColoArract = arrayOf("#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033")
    /**
     * Holds a parsed ARGB color, -1 for white, not a position in mChoiceColoArract.
     */
    var mBackgroundColorIndex = Color.parseColor("#ffffff")
    var mShowText: String = ""
    var addColoreSeekBar = 1.0f
    var mScrollBaseY = -1f

    // Shows the image hint only once, remembered in the preferences
    fun showGifHint() {
        // The flag is written before the delayed post, so the hint never repeats even if the
        // screen closes within the 1000 ms delay. The no-argument Handler binds to the calling
        // thread's Looper, so this must run on a thread that has one.
        if (logoPreference1.getInt(LogoConstants.gifHintKey(), 0) == 0) {
            logoPreference1.putInt(LogoConstants.gifHintKey(), 1)
            Handler().postDelayed(EditorImageAnimRunnable(this), 1000L)
        }
    }

    // Shows the overlay hint only once, remembered in the preferences
    fun showOverlayHint() {
        // Same once-only rule as the image hint: the key goes from 0 to 1 before posting, and the
        // no-argument Handler needs a Looper thread.
        if (logoPreference1.getInt(LogoConstants.overlayHintKey(), 0) == 0) {
            logoPreference1.putInt(LogoConstants.overlayHintKey(), 1)
            Handler().postDelayed(EditorOverlayRunnable(this), 1000L)
        }
    }

    fun textItemExtraSettings() {
        // This is set even when the top child is not a text item or the canvas is empty.
        isTextItemAdjustment = true
        val layout = canvasLayout
        // Only the topmost child, the last in child order, is checked. On an empty layout
        // getChildAt(-1) returns null, so the type check fails and nothing is hidden or applied.
        if (layout != null && layout.getChildAt(layout.childCount - 1) is Logo_TVAutoFit) {
            val canvas = canvasLayout!!
            val childAt = canvas.getChildAt(canvas.childCount - 1)
            val textInfo = (childAt as Logo_TVAutoFit).logoTvTextInfo
            colorScrollView!!.visibility = View.GONE
            stickerLayout!!.visibility = View.GONE
            panelLayout!!.visibility = View.GONE

            // A text item without text info still reaches applyTextInfo, with null.
            if (textInfo != null) {
                applyTextInfo(textInfo)
            } else {
                applyTextInfo(null)
            }
        }
    }

    // Resets all tab titles to white
    fun showTabTitles() {
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        tvEditorTitle!!.setTextColor(-1)
        tvStickerTitle!!.setTextColor(-1)
        tvImageTitle!!.setTextColor(-1)
        tvEffectTitle!!.setTextColor(-1)
        tvBackgroundTitle!!.setTextColor(-1)
    }

    fun increaseLetterSpacing() {
        val layout = canvasLayout
        if (layout != null) {
            // One spacing value is shared by all text items and moves in steps of 4 with no bound.
            // From 0, three presses give 12. The value changes even when no item is active.
            mLetterSpacingValue += 4
            val childCount = layout.childCount
            // Every active text item receives the same absolute value, so items that had different
            // spacing end up equal.
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    if (childAt.isActiveItem()) {
                        childAt.updateLetterSpacing(mLetterSpacingValue)
                    }
                }
            }
        }
    }

    fun toggleSelectedBold() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    if (childAt.isActiveItem()) {
                        childAt.toggleBold()
                    }
                }
            }
        }
    }

    fun toggleSelectedItalic() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    if (childAt.isActiveItem()) {
                        childAt.toggleItalic()
                    }
                }
            }
        }
    }

    fun decreaseLineSpacing() {
        val layout = canvasLayout
        if (layout != null) {
            // Unbounded, so the value can go negative: from 0, one press gives -4.
            mLineSpaceValue -= 4
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    if (childAt.isActiveItem()) {
                        childAt.updateLineSpacing(mLineSpaceValue.toFloat())
                    }
                }
            }
        }
    }

    fun increaseLineSpacing() {
        val layout = canvasLayout
        if (layout != null) {
            // The line spacing counter is shared with decreaseLineSpacing, so the two cancel each
            // other out in steps of 4.
            mLineSpaceValue += 4
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    if (childAt.isActiveItem()) {
                        childAt.updateLineSpacing(mLineSpaceValue.toFloat())
                    }
                }
            }
        }
    }

    fun decreaseLetterSpacing() {
        val layout = canvasLayout
        if (layout != null) {
            // Can go below zero: from 4, two presses give -4.
            mLetterSpacingValue -= 4
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    if (childAt.isActiveItem()) {
                        childAt.updateLetterSpacing(mLetterSpacingValue)
                    }
                }
            }
        }
    }

    fun toggleSelectedUnderline() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    if (childAt.isActiveItem()) {
                        childAt.toggleUnderline()
                    }
                }
            }
        }
    }

    fun toggleSelectedStrike() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    if (childAt.isActiveItem()) {
                        childAt.toggleStrike()
                    }
                }
            }
        }
    }

    fun alignSelectedLeft() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    if (childAt.isActiveItem()) {
                        childAt.alignLeft()
                    }
                }
            }
        }
    }

    fun alignSelectedCenter() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    if (childAt.isActiveItem()) {
                        childAt.alignCenter()
                    }
                }
            }
        }
    }

    fun alignSelectedRight() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    if (childAt.isActiveItem()) {
                        childAt.alignRight()
                    }
                }
            }
        }
    }

    // Opens the system chooser to pick an image; the result arrives with request code 809
    fun openGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = "android.intent.action.GET_CONTENT"
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 809)
    }

    fun percentToPXWidth(value: Float): Float {
        // Converts a percentage of the bitmap layout width to pixels. With a width of 1080 and a
        // value of 25, the result is 270.0. It is 0 until the layout has been measured.
        return this.bitmapLayout!!.width * value / 100.0f
    }

    fun percentToPXHeight(start: Float, end: Float): Int {
        // Pixel height of the span between two vertical percentages, truncated toward zero. With
        // start 10, end 35 and a height of 800, the result is 25 * 800 / 100 = 200. If end is
        // below start, the result is negative.
        val percent = end - start
        val layoutHeight = this.bitmapLayout!!.height
        return (percent * layoutHeight / 100f).toInt()
    }

    fun createBitmapFromView(v: View): Bitmap {
        try {
            // Bitmap.createBitmap throws IllegalArgumentException when the view's width or height
            // is 0, for example before layout. The finally block still runs in that case.
            val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            // Drawing into a fresh ARGB_8888 bitmap keeps transparent areas transparent instead of
            // filling them with a background.
            v.draw(Canvas(b))
            return b
        } finally {
            v.destroyDrawingCache()
        }
    }

    /**
     * Unlike the formatting actions, this resizes every text and sticker item, whether or not it
     * is active.
     */
    fun setItemsSize(width: Int, height: Int) {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    childAt.setItemSize(width, height)
                }
                if (childAt is ImageStickerView) {
                    childAt.setItemSize(width, height)
                }
            }
        }
    }

    companion object {
        @JvmField
        var canvasLayout: RelativeLayout? = null
    }
}
