package com.dorratra.logodesigner.logocreator.logo_activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.FileProvider
import app.logo.editor.EditorActionListener
import app.logo.image.ImageCallback
import app.logo.image.ImageSaveCallback
import app.logo.image.LogoImageUtils
import app.logo.listeners.DismissDialogClickListener
import app.logo.listeners.EditorLayoutToggleListener
import app.logo.listeners.FinishEditorClickListener
import app.logo.listeners.LayoutApplyRunnable
import app.logo.picker.LogoPickerHost
import app.logo.picker.PickerCallback
import app.logo.prefs.StorageHelper
import app.logo.snap.EditorCallback
import app.logo.sticker.ImageStickerView
import app.logo.text.LogoTextView
import app.logo.utils.DensityUtils
import com.dorratra.logodesigner.logocreator.R

import java.io.File

class Logo_Editor : Logo_Base(),
    View.OnClickListener,
    EditorActionListener,
    SeekBar.OnSeekBarChangeListener,
    LogoPickerHost,
    ImageCallback,
    ImageSaveCallback,
    PickerCallback,
    ImageStickerView.StickerListener,
    LogoTextView.TextListener {


    var isNewLogo = false
    var colorPicked = false
    /**
     * Backed by colorPicked, which callers set directly.
     */
    override val isColorPicked: Boolean
        get() = colorPicked


    var leftImageView: ImageView? = null
    var visibleFlag = true

    var hueSeekBar: SeekBar? = null
    var bgAlphaSeekBar: SeekBar? = null
    var alphaSeekBar: SeekBar? = null
    var secondaryTypeface: Typeface? = null
    var backLabel: TextView? = null
    var logoImageView: ImageView? = null
    var shadowLayout1: RelativeLayout? = null
    var shadowLayout2: RelativeLayout? = null
    var moveEnabled = false
    var selectedIndex2 = 0
    var colorHex: String? = null
    var hideAnimation: Animation? = null
    var showAnimation: Animation? = null
    var dialogLayout: LinearLayout? = null
    var panelLayout: RelativeLayout? = null
    var bottomPanelContainer: LinearLayout? = null
    var stickerLayout: RelativeLayout? = null
    var handleTailsLayout: RelativeLayout? = null
    var controlsLayout: LinearLayout? = null
    var backgroundButton: ImageView? = null
    private var screenWidth = 0f
    private var screenHeight = 0f
    private var cameraImageFile: File? = null
    var colorChanged = false
    /**
     * This must be assigned before showIntroOnce runs.
     */
    lateinit var logoPreference1: StorageHelper
    var primaryTypeface: Typeface? = null
    var backButton: ImageButton? = null
    var editorHelper: EditorCallback? = null
    var tabLabel1: TextView? = null
    var fontsControlLabel: TextView? = null
    var fontStyleLabel: TextView? = null
    var curveLabel: TextView? = null

    fun setCurrentTab(value: Int) {
        bgAlpha = value
    }

    var alignText: TextView? = null
    var shadowTab: TextView? = null
    var bgTabText: TextView? = null
    var bgControlLabel: TextView? = null

    var effectTextView: TextView? = null
    var spacingLabel: TextView? = null
    var colorText: TextView? = null
    var spacingLayout: LinearLayout? = null

    var colorPanel: LinearLayout? = null
    var colorPanel2: LinearLayout? = null
    var controlLayout: LinearLayout? = null
    var filterPanelLayout: LinearLayout? = null
    var toolsLayout: LinearLayout? = null
    var optionsLayout: LinearLayout? = null
    var controlTextView: TextView? = null
    var stickerTab: TextView? = null
    var imageTab: TextView? = null
    var effectTab: TextView? = null
    var titleLabel: TextView? = null
    var canUndo = false
    var bgDrawable = "0"


    /**
     * A sticker's own alpha and hue are copied into the seek bars before the panels are hidden, so
     * the sliders match the touched sticker. Any view that is not an ImageStickerView only hides
     * the sticker layout.
     */
    override fun onStickerTouched(view: View, event: MotionEvent) {
        val isStickerView = view is ImageStickerView
        if (isStickerView) {
            alphaSeekBar!!.progress = (view as ImageStickerView).stAlphaProg
            hueSeekBar!!.progress = view.get_sticker_HueProg()
        } else stickerLayout!!.visibility = View.GONE

        if (isStickerView) {
            colorPanel2!!.visibility = View.GONE
            panelLayout!!.visibility = View.GONE
            stickerLayout!!.visibility = View.GONE
        }

        if (view is LogoTextView) {
            colorPanel2!!.visibility = View.GONE
            panelLayout!!.visibility = View.GONE
            stickerLayout!!.visibility = View.GONE
        }
    }

    fun initViews() {
        backButton = findViewById(R.id.btn_bck1)
        backButton!!.setOnClickListener(this)

        tabLabel1 = findViewById(R.id.txt_text_controls)

        fontsControlLabel = findViewById(R.id.txt_fonts_control)
        fontStyleLabel = findViewById(R.id.txt_fonts_Style)
        spacingLayout = findViewById(R.id.lay_fonts_Spacing)
        spacingLabel = findViewById(R.id.txt_fonts_Spacing)
        curveLabel = findViewById(R.id.txt_fonts_curve)

        alignText = findViewById(R.id.txt_colors_control)
        shadowTab = findViewById(R.id.txt_shadow_control)
        bgControlLabel = findViewById(R.id.txt_bg_control)

        effectTextView = findViewById(R.id.txtEffectText)
        colorText = findViewById(R.id.txtFilterText)
        controlLayout = findViewById(R.id.layoutEffectView)
        filterPanelLayout = findViewById(R.id.layoutFilterView)

        leftImageView = findViewById(R.id.btnShadowTabChange)
        shadowLayout1 = findViewById(R.id.layoutShadow1)
        shadowLayout2 = findViewById(R.id.layoutShadow2)

        controlTextView = findViewById(R.id.bt_text)

        stickerTab = findViewById(R.id.bt_sticker)
        imageTab = findViewById(R.id.bt_image)
        effectTab = findViewById(R.id.bt_effect)
        bgTabText = findViewById(R.id.bt_bg)

        leftImageView!!.setOnClickListener(EditorLayoutToggleListener(this))
    }

    private var currentMode: String? = null




    /**
     * Accessing these lateinit properties before they are assigned throws
     * UninitializedPropertyAccessException. applyBackgroundColor assigns profilePath and
     * imagePath.
     */
    lateinit var profilePath: String
    private lateinit var imagePath: String
    lateinit var backgroundPath: String
    lateinit var backgroundMode: String



    fun setImagePath(path: String?) {
        colorHex = path
    }

    fun updateBackgroundPath(path: String) {
        backgroundPath = path
    }

    fun setFontName(name: String) {
        backgroundMode = name
    }

    fun clearIndex(index: Int) {
    }

    fun setRotationAngle(angle: Int) {
        defaultQuality = angle
    }

    fun updateVisibleFlag(visible: Boolean) {
        visibleFlag = visible
    }

    fun setSpacingActive(active: Boolean) {
        moveEnabled = active
    }

    fun setUpdating(updating: Boolean) {
        colorChanged = updating
    }

    fun setEnabledFlag(enabled: Boolean) {
        canUndo = enabled
    }

    fun setFillEnabled(enabled: Boolean) {
        fillEnabled = enabled
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex2 = index
    }

    private var defaultQuality = 90
    var backgroundBitmap: Bitmap? = null
    var bgAlpha = 0




    private var fillEnabled = true
    private var fontSpacingEnabled = false
    val previewBitmap: Bitmap?
        get() = backgroundBitmap

    val isFontSpacingEnabled: Boolean
        get() = fontSpacingEnabled

    val currentEditorHelper: EditorCallback?
        get() = editorHelper

    val slideOutAnimation: Animation?
        get() = hideAnimation

    val slideInAnimation: Animation?
        get() = showAnimation


    /**
     * Always paints a 720x1280 bitmap and lets DensityUtils.resizeBitmap scale it to the logo
     * view's current size, so the result follows the view's measured bounds. The colour panel is
     * hidden before the try block, so it closes even when the bitmap step throws.
     */
    fun applyBackgroundColor(color: Int) {
        if (colorPanel!!.visibility == View.VISIBLE) {
            colorPanel!!.startAnimation(hideAnimation)
            colorPanel!!.visibility = View.GONE
        }
        backLabel!!.visibility = View.VISIBLE
        val bitmap =
            Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        Log.e(TAG, "updateViewColor: ")
        try {
            // Width and height are read at call time. Before layout they are 0, and that 0 is what
            // goes to resizeBitmap.
            screenWidth = logoImageView!!.width.toFloat()
            screenHeight = logoImageView!!.height.toFloat()
            LogoImageUtils.instance.setBitmap(
                DensityUtils.resizeBitmap(
                    bitmap,
                    screenHeight.toInt(),
                    screenWidth.toInt()
                )
            )
            // These fields are reset only after the bitmap is stored. If anything above throws,
            // they keep their old values and nothing is shown.
            isNewLogo = false
            imagePath = ""
            currentMode = "1"
            profilePath = "Temp_Path"
            colorHex = ""
            this@Logo_Editor.showBitmap(
                LogoImageUtils.instance.getBitmap(),
                "nonCreated"
            )
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The capture goes to one fixed hidden file at the root of external storage, so each new
        // capture overwrites the last one.
        cameraImageFile = File(Environment.getExternalStorageDirectory(), ".temp.jpg")
        // The authority must match the FileProvider declared in the manifest, or getUriForFile
        // throws.
        val photoURI = FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".provider",
            cameraImageFile!!
        )
        // "output" is the value of MediaStore.EXTRA_OUTPUT. The camera app writes the full image
        // to this URI.
        intent.putExtra("output", photoURI)
        // The result comes back to onActivityResult with request code 805.
        startActivityForResult(intent, 805)
    }

    fun openGallery() {
        val intent = Intent()
        intent.type = "image/*"
        // This is Intent.ACTION_PICK. The result comes back with request code 807.
        intent.action = "android.intent.action.PICK"
        startActivityForResult(
            Intent.createChooser(
                intent,
                this.resources.getString(R.string.select_picture)
            ),
            807
        )
    }

    fun showErrorDialog() {
        val dialog = Dialog(this, R.style.ThemeWithCorners)
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        dialog.requestWindowFeature(1)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.logo_error_dialog)
        (dialog.findViewById<View>(R.id.txterorr) as TextView).typeface =
            secondaryTypeface
        (dialog.findViewById<View>(R.id.txt) as TextView).typeface = primaryTypeface
        val okButton = dialog.findViewById<View>(R.id.btn_ok_e) as Button
        okButton.typeface = primaryTypeface
        // OK finishes the editor through FinishEditorClickListener. Continue only dismisses the
        // dialog.
        okButton.setOnClickListener(FinishEditorClickListener(this))
        val continueButton = dialog.findViewById<View>(R.id.btn_conti) as Button
        continueButton.typeface = primaryTypeface
        continueButton.setOnClickListener(DismissDialogClickListener(dialog))
        dialog.show()
    }


    /**
     * Recolours every selected LogoTextView in the shared canvasLayout. If none is selected,
     * nothing changes. canvasLayout must be set before this is called.
     */
    fun changeEditPaints(color: Int) {
        for (i in 0 until canvasLayout!!.childCount) {
            val childAt = canvasLayout!!.getChildAt(i)
            if (childAt is LogoTextView && (childAt as LogoTextView).isSelectedView()) {
                childAt.setViewColor(color)
            }
        }
    }

    fun changeStikrColr(color: Int) {
        for (i in 0 until canvasLayout!!.childCount) {
            val childAt = canvasLayout!!.getChildAt(i)
            if (childAt is LogoTextView && (childAt as LogoTextView).isSelectedView()) {
                // Alpha is taken from bgAlphaSeekBar before the colour is applied. Setting a plain
                // colour resets bgDrawable to "0".
                childAt.setTvBgAlpha(bgAlphaSeekBar!!.progress)
                childAt.setBackgroundColor(color)
                bgDrawable = "0"
            }
        }
    }

    // Hides the sticker and text panels and brings the bottom panel back in.
    fun showMainPanel() {
        centerScrollView()
        if (stickerLayout!!.visibility == View.VISIBLE) {
            stickerLayout!!.startAnimation(hideAnimation)
            stickerLayout!!.visibility = View.GONE
        }
        if (panelLayout!!.visibility == View.VISIBLE) {
            panelLayout!!.startAnimation(hideAnimation)
            panelLayout!!.visibility = View.GONE
        }
        if (isNewLogo) {
            handleTailsLayout!!.visibility = View.VISIBLE
        }
        // The bottom panel is animated in only when it is GONE. An INVISIBLE panel stays hidden.
        if (bottomPanelContainer!!.visibility == View.GONE) {
            bottomPanelContainer!!.clearAnimation()
            panelLayout!!.clearAnimation()
            bottomPanelContainer!!.visibility = View.VISIBLE
            bottomPanelContainer!!.startAnimation(showAnimation)
        }
        // Pending animations are cleared before the selection is dropped and the sidebar slides
        // out.
        stickerLayout!!.clearAnimation()
        panelLayout!!.clearAnimation()
        clearViewSelection()
        slideOutSidebar()
    }

    // Shows the hint only the first time, then stores that it was shown.
    fun showIntroOnce() {
        if (logoPreference1.getInt(
                LogoImageUtils.instance.keyOnTimeHint,
                0
            ) == 0
        ) {
            // The flag is stored before the delayed post, so a second call within the 1000 ms
            // delay does not post the runnable again.
            logoPreference1.putInt(LogoImageUtils.instance.keyOnTimeHint, 1)
            // Handler() with no argument binds to the calling thread's Looper, so this must run on
            // a thread that has one, such as the main thread.
            Handler().postDelayed(LayoutApplyRunnable(this), 1000)
        }
    }

    companion object {
        val TAG: String = Logo_Editor::class.java.simpleName
        @JvmField
        var canvasLayout: RelativeLayout? = null
    }
}
