package com.dorratra.logodesigner.logocreator.logo_activity

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import b.l.a.E
import b.l.a.i_2
import com.google.android.gms.ads.AdView
import com.karumi.dexter.Dexter
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_TextInfo
import com.dorratra.logodesigner.logocreator.logo_views.Logo_AutoFitET
import com.dorratra.logodesigner.logocreator.logo_views.Logo_SaparateLine
import d.j.b.a.a.k_2
import app.logo.snap.EditorCallback
import logo.maker.app.core.canvas.CanvasItemListener
import logo.maker.app.core.canvas.CanvasListener
import logo.maker.app.core.canvas.LogoManager
import logo.maker.app.core.fragments.EditingFragment
import logo.maker.app.core.helpers.GuideHelper
import logo.maker.app.core.helpers.ShadowHelper
import logo.maker.app.core.helpers.TextStyleHelper
import app.logo.listeners.ActionPermissionListener
import app.logo.listeners.ColorPickerListener
import app.logo.listeners.DialogDismissClickListener
import app.logo.listeners.EditorPermissionErrorListener
import app.logo.listeners.EditorPermissionErrorListener2
import app.logo.listeners.EditorPermissionErrorNotifier
import app.logo.listeners.EditorPermissionsListener
import app.logo.listeners.PermissionCheckListener
import app.logo.listeners.TemplatePermissionErrorListener
import app.logo.listeners.TextAddClickListener
import app.logo.listeners.ToggleGrantPermissionListener
import logo.maker.app.core.models.FilterItem
import logo.maker.app.core.picker.LogoPickerHost
import logo.maker.app.core.picker.PickerListener
import logo.maker.app.core.stickers.ImageStickerView
import logo.maker.app.core.storage.StorageHelper
import logo.maker.app.core.text.LogoTextView
import logo.maker.app.core.text.TextItemData
import logo.maker.app.core.utils.DensityUtils
import m.a.h_2
import uz.shift.colorpicker.LineColorPicker
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class Logo_Editor : Logo_Base(), View.OnClickListener, EditorCallback, SeekBar.OnSeekBarChangeListener,
    LogoPickerHost, CanvasItemListener, CanvasListener, PickerListener, ImageStickerView.TouchListener,
    LogoTextView.TouchListener {

    /**
     * Companion members are shared by every Logo_Editor instance, so a value set by one editor is
     * seen by the next one.
     */
    companion object {
        var sharedBitmap: Bitmap? = null
        private val TAG = "PosterMAKERActivity"
        var previewImage: ImageView? = null
        var frameLayoutSidebar: FrameLayout? = null
        var canvasLayout: RelativeLayout? = null
    }

    var closeIcon: ImageView? = null
    var categoryId: String? = null
    var isNewLogo = false
    var deleteIcon: ImageView? = null
    var positionId: String? = null
    var itemMap: HashMap<Int, Any>? = null
    var actionButton: ImageButton? = null
    var rotationValue = 0
    var dragButton: ImageButton? = null
    var progressDialog: ProgressDialog? = null
    var backButton: ImageButton? = null
    var logoImageView: ImageView? = null
    var animationDrawable: AnimationDrawable? = null
    var bitmapLayout: RelativeLayout? = null
    var lineSpacing = 0f
    var primaryTypeface: Typeface? = null
    var bgAlphaSeekBar: SeekBar? = null
    var selectEffectLayout: RelativeLayout? = null
    var currentTab = 0
    var secondaryTypeface: Typeface? = null
    var strokeSeekBar: SeekBar? = null
    var handleTailsLayout: RelativeLayout? = null
    var colorChanged = false
    var blurSeekBar: SeekBar? = null
    var effectToolsLayout: RelativeLayout? = null
    var cameraImageFile: File? = null
    var spacingSeekBar: SeekBar? = null
    var panelLayout: RelativeLayout? = null
    var lastClickedView: View? = null
    var adView: AdView? = null
    var opacitySeekBar: SeekBar? = null
    var colorLayout: RelativeLayout? = null
    var colorHex: String? = null
    var mediaPlayer: MediaPlayer? = null
    var hueSeekBar: SeekBar? = null
    var gradientLayout: RelativeLayout? = null
    var useWhiteColorPicker = false
    var alphaSeekBar: SeekBar? = null
    var backgroundLayout: RelativeLayout? = null
    var rotationSeekBar: SeekBar? = null
    var filterLayout: RelativeLayout? = null
    var guideLines: Logo_SaparateLine? = null
    var shadowSeekBar: SeekBar? = null
    var frameLayout: RelativeLayout? = null
    var shadowColorPicker: LineColorPicker? = null
    var curveSeekBar: SeekBar? = null
    var stickerLayout: RelativeLayout? = null
    var backgroundColorPicker: LineColorPicker? = null
    var sizeSeekBar: SeekBar? = null
    var effectLayout: RelativeLayout? = null
    var textLayout: RelativeLayout? = null
    var fontLayout: RelativeLayout? = null
    var textAlphaSeekBar: SeekBar? = null
    var shadowLayout: RelativeLayout? = null
    var strokeLayout: RelativeLayout? = null
    var backgroundBitmap: Bitmap? = null
    var alignLayout: RelativeLayout? = null
    var controlLayout: LinearLayout? = null
    var backLabel: TextView? = null
    var opacityLayout: RelativeLayout? = null
    var controlsLayout: LinearLayout? = null
    var colorPicked = false
    var selectedView: View? = null
    var controlsShowLayout: LinearLayout? = null
    var isCropping = false
    var undoButton: ImageButton? = null
    var footerLayout: LinearLayout? = null
    var duplicateTextImageView: ImageView? = null
    var redoButton: ImageButton? = null
    var toolPanel: LinearLayout? = null
    var cameraStickerButton: ImageView? = null
    var textShadowProgress = 0
    var controlsShowStickerLayout: LinearLayout? = null
    var iconSize = 0
    var canvasHeight = 0
    var dialogLayout: LinearLayout? = null
    var pivotX = 0f
    var colorBar: LinearLayout? = null
    var pivotY = 0f
    var colorPanel: LinearLayout? = null
    var logoManager: LogoManager? = null
    var controlTextLabel: TextView? = null
    var bottomLayout: LinearLayout? = null
    var filterPanelLayout: LinearLayout? = null
    var controlTextView: TextView? = null
    var backgroundShowLayout: LinearLayout? = null
    var uiHandler: Handler? = null
    var spacingLabel: TextView? = null
    var fontsSpacingLayout: LinearLayout? = null
    var adRequest: k_2? = null
    var fontStyleLabel: TextView? = null
    var spacingLayout: LinearLayout? = null
    var hideRunnable: Runnable? = null
    var bgTabText: TextView? = null
    var fontsShowLayout: LinearLayout? = null
    var textCurve = 0
    var curveLabel: TextView? = null
    var shadowPanel: LinearLayout? = null
    var filterType = 0
    var shadowTab: TextView? = null
    var strokePanel: LinearLayout? = null
    var bgAlpha = 0
    var bgControlLabel: TextView? = null
    var alignPanel: LinearLayout? = null
    var effectTextView: TextView? = null
    var curvePanel: LinearLayout? = null
    var blurProgress = 0
    var colorText: TextView? = null
    var opacityPanel: LinearLayout? = null
    var categoryIndex = 0
    var colorOpacityTextView: TextView? = null
    var imageTab: TextView? = null
    var alignText: TextView? = null
    var hideAnimation: Animation? = null
    var fontsControlLabel: TextView? = null
    var showAnimation: Animation? = null
    var textColorPicker: LineColorPicker? = null
    var stickerTab: TextView? = null
    var currentMode: String? = null
    var effectTab: TextView? = null
    var selectedIndex = 0
    var logoPreference: StorageHelper? = null
    var iconLabel: TextView? = null
    var iconImage: ImageView? = null
    var preferences: SharedPreferences? = null
    var strokeWidth = 0
    var imagePath: String? = null
    var shadowColor = 0
    var backgroundButton: ImageView? = null
    var pickedPath: String? = null
    var strokeColor = 0
    var letterSpacing = 0f
    var textStyleHelper: TextStyleHelper? = null
    var screenWidth = 0f
    var snapHelper: GuideHelper? = null
    var screenHeight = 0f
    var shadowHelper: ShadowHelper? = null
    var colorBackgroundButton: ImageView? = null
    var currentBitmap: Bitmap? = null
    var scrollView: ScrollView? = null
    var alphaImage: ImageView? = null
    var isEditing = false
    var effectPanel: LinearLayout? = null
    var blurImage: ImageView? = null
    var moveEnabled = false
    var strokeColorPicker: LineColorPicker? = null
    var stickerList = ArrayList<Logo_StickerInfo>()
    var imageFilters: List<FilterItem> = ArrayList()
    /**
     * Weak references, so fragments listed here can still be garbage collected.
     */
    val fragmentRefs: ArrayList<WeakReference<i_2>> = ArrayList()
    var textInfoList = ArrayList<Logo_TextInfo>()
    var defaultQuality = 90
    var alpha = 100
    var textColor = Color.parseColor("#ffffff")
    var canUndo = true
    var defaultImageAlpha = 80
    val accentColor: Int = Color.parseColor("#4149b6")
    var bgDrawable: String? = "0"
    var visibleFlag: Boolean = true
    var fontName: String = ""
    var bottomText: String = ""
    var minScale: Float = 1.0f

    // Assigned while the editor is constructed
    val maxImageSize: Int
    val decodeOptions: BitmapFactory.Options
    var stickerFolderPath: String
    var fontNames: Array<String>
    var selectedColor: Int
    var profileName: String
    var remapVx: Float
    var remapVy: Float

    /**
     * The three camera-and-storage requests differ only in the listener pair that receives the
     * result. onSameThread makes Dexter deliver the callbacks on the thread that calls check.
     */
    fun requestCameraAndStorage() {
        Dexter(this)
            .withPermissions(
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .withListener(PermissionCheckListener(this))
            .withErrorListener(EditorPermissionErrorListener(this))
            .onSameThread()
            .check()
    }

    fun requestCameraAndStorageAlt() {
        Dexter(this)
            .withPermissions(
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .withListener(ActionPermissionListener(this))
            .withErrorListener(EditorPermissionErrorListener2(this))
            .onSameThread()
            .check()
    }

    fun requestCameraAndStorageAlt2() {
        Dexter(this)
            .withPermissions(
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .withListener(EditorPermissionsListener(this))
            .withErrorListener(EditorPermissionErrorNotifier(this))
            .onSameThread()
            .check()
    }

    fun showAddTextDialog(e: TextItemData?) {
        val dialog = Dialog(this, R.style.ThemeWithCorners)
        dialog.setContentView(R.layout.logo_dialog_add_text)
        // Not cancelable, so the back key does not close the dialog; only its two buttons do.
        dialog.setCancelable(false)
        val titleText = dialog.findViewById<TextView>(R.id.txtTitle)
        val textField = dialog.findViewById<Logo_AutoFitET>(R.id.auto_fit_edit_text)
        val cancelButton = dialog.findViewById<Button>(R.id.btnCancelDialog)
        val submitButton = dialog.findViewById<Button>(R.id.btnAddTextSDialog)
        // A null item opens an empty field for new text. Otherwise the field starts with the
        // item's text, and the same item is handed to the submit listener.
        textField.setText(if (e != null) e.text else "")
        titleText.typeface = titleTypeface()
        textField.typeface = bodyTypeface()
        cancelButton.typeface = bodyTypeface()
        submitButton.typeface = bodyTypeface()
        cancelButton.setOnClickListener(DialogDismissClickListener(this, dialog))
        submitButton.setOnClickListener(TextAddClickListener(this, textField, e, dialog))
        dialog.show()
    }

    fun applyTextFont(fontPath: String) {
        fontName = fontPath
        // fontName is stored even when canvasLayout is null. Only LogoTextView children whose
        // isActive() returns true get the font, and all other children are skipped.
        canvasLayout?.let { canvasView ->
            (0 until canvasView.childCount).forEach { index ->
                val child = canvasView.getChildAt(index)
                if (child is LogoTextView) {
                    if (child.isActive()) {
                        child.setTextFont(fontPath)
                    }
                }
            }
        }
    }

    fun handleCropResult(intent: Intent) {
        // These visibility changes run for every result, even one without an output URI.
        colorPanel!!.visibility = View.GONE

        backLabel!!.visibility = View.VISIBLE

        if (w().b() >= 1) {
            w().d()
        }
        // The key is the output URI extra that uCrop puts in its result intent. When it is
        // missing, nothing below runs and isCropping keeps its value, so the next result is still
        // read with the same flag.
        val outputUri = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        if (outputUri != null) {
            // isCropping chooses the path. When true, the crop is decoded into a bitmap here. When
            // false, the crop is shown in an EditingFragment.
            if (isCropping) {
                imagePath = "no"
                if (imagePath == "no") {
                    isNewLogo = false
                    currentMode = "1"
                    imagePath = "Temp_Path"
                    colorHex = ""
                    try {
                        // The show animation runs only when the layout goes from GONE to VISIBLE,
                        // so a layout already on screen is not animated again.
                        if (bottomLayout!!.visibility == View.GONE) {
                            bottomLayout!!.visibility = View.VISIBLE
                            bottomLayout!!.startAnimation(showAnimation)
                        }

                        // The decode is bounded by the longer screen side, whatever the
                        // orientation. For example, a 1080 x 1920 screen passes 1920, in portrait
                        // or landscape.
                        val maxDimension = if (screenWidth > screenHeight) screenWidth else screenHeight
                        // pickedPath must already be set on this path, or the !! throws. By this
                        // point imagePath is "Temp_Path", not a real file path.
                        prepareBitmap(
                            pickedPath!!,
                            imagePath,
                            DensityUtils.decodeScaledBitmap(
                                outputUri,
                                this,
                                maxDimension.toInt()
                            ),
                            "nonCreated"
                        )

                    } catch (e: IOException) {
                        // A failed decode is only logged. The bottom layout has already been made
                        // visible, and the mode fields set above keep their new values.
                        e.printStackTrace()
                    }
                }

            } else {
                val fragmentManager = w()
                val transaction: E = b.l.a.a_2(fragmentManager as b.l.a.w)
                // The same "editing_frgm" tag is used for this lookup, for the new fragment and
                // for the transaction name. Changing it in one place means an earlier fragment is
                // no longer found here.
                val currentFragment = fragmentManager.a("editing_frgm") as EditingFragment?
                if (currentFragment != null) {
                    transaction.c(currentFragment)
                }
                val cropPreview = EditingFragment.newInstance(outputUri)
                // Entries are only ever added here, one per crop that takes this path. Cleared
                // references stay in the list as entries.
                fragmentRefs.add(WeakReference<i_2>(cropPreview))
                transaction.a(R.id.frameContainerEditing, cropPreview, "editing_frgm", 1)
                transaction.a("editing_frgm")
                try {
                    // An exception here is only logged, and isCropping is still cleared below.
                    transaction.b()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Cleared after either path, so the next result takes the non-cropping path unless the
            // flag is set again.
            isCropping = false
        }
    }

    fun showColorPickerDialog(varaible: Boolean) {
        h_2(this, accentColor, varaible, ColorPickerListener(this)).a.show()
    }

    /**
     * Start and move go to sticker handling, while hold, cancel and end go to onItemTouch.
     */
    override fun onTouchStart(view: View, event: MotionEvent) {
        onStickerTouched(view, event)
    }

    override fun onTouchMove(view: View, event: MotionEvent) {
        onStickerTouched(view, event)
    }

    override fun onTouchHold(view: View, event: MotionEvent) {
        onItemTouch(view, event)
    }

    /**
     * Unlike an end, a cancel also stops moving and drops any pending hideRunnable before the
     * shared item handling. With uiHandler null, only the removal is skipped.
     */
    override fun onTouchCancel(view: View, event: MotionEvent) {
        moveEnabled = false
        uiHandler?.removeCallbacks(hideRunnable)
        onItemTouch(view, event)
    }

    override fun onTouchEnd(view: View, event: MotionEvent) {
        onItemTouch(view, event)
    }

    /**
     * Asks for read and write storage only, without the camera.
     */
    fun requestStoragePermissions() {
        Dexter(this)
            .withPermissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .withListener(ToggleGrantPermissionListener(this))
            .withErrorListener(TemplatePermissionErrorListener(this))
            .onSameThread()
            .check()
    }
}
