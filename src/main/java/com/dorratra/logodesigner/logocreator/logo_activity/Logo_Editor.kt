/*
 * Runs the logo editor: a background bitmap in bitmapLayout, with LogoTextView and
 * ImageStickerView children in canvasLayout whose order is both drawing and saved order. onCreate
 * binds views, fragments and pickers, then loads a template from the intent, a user-picked ratio
 * or cropped image, or a saved design from DbHelper. Backgrounds pass through prepareBitmap to
 * showBitmap; with "created" it starts BitmapLoadTask, whose ElementLoaderTask rebuilds itemMap
 * and places each item in order. Tools, seek bars and pickers act only on children with a visible
 * border. btn_done captures bitmapLayout into sharedBitmap; saveTextInfos and saveStickerInfo
 * write one row per child.
 */
package com.dorratra.logodesigner.logocreator.logo_activity

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdBannerLoader
import app.logo.billing.BillingConnection
import app.logo.billing.BillingListener
import app.logo.core.common.helpers.LogHelper
import app.logo.core.common.helpers.PurchaseHelper
import app.logo.core.common.sticker.ImageResizeTransformation
import app.logo.data.BlurBitmapTask
import app.logo.editor.EditorActionListener
import app.logo.fragments.CategoryFragment
import app.logo.fragments.LogoColorFragment
import app.logo.fragments.LogoGridFragment
import app.logo.fragments.StickerFragment
import app.logo.guide.GuideLineListener
import app.logo.helpers.StickerTouchListener
import app.logo.image.IdGenerator
import app.logo.image.LogoImageUtils
import app.logo.image.LogoManager
import app.logo.listeners.ActionPermissionListener
import app.logo.listeners.ColorPickerListener
import app.logo.listeners.DialogCancelOnlyListener
import app.logo.listeners.DialogDismissClickListener
import app.logo.listeners.DismissDialogClickListener
import app.logo.listeners.EditorActionDialogListener
import app.logo.listeners.EditorCancelDialogListener
import app.logo.listeners.EditorClickListener
import app.logo.listeners.EditorColorDialogListener
import app.logo.listeners.EditorColorPickerListener
import app.logo.listeners.EditorDecXButtonListener
import app.logo.listeners.EditorDecXClickListener
import app.logo.listeners.EditorDecYButtonListener
import app.logo.listeners.EditorDecYClickListener
import app.logo.listeners.EditorDismissListener
import app.logo.listeners.EditorImageAnimRunnable
import app.logo.listeners.EditorIncrXButtonListener
import app.logo.listeners.EditorIncrXClickListener
import app.logo.listeners.EditorIncrYButtonListener
import app.logo.listeners.EditorIncrYClickListener
import app.logo.listeners.EditorLayoutResetTask
import app.logo.listeners.EditorLayoutToggleListener
import app.logo.listeners.EditorOptionSelectListener
import app.logo.listeners.EditorOverlayRunnable
import app.logo.listeners.EditorPanelTransitionRunnable
import app.logo.listeners.EditorPermissionErrorListener
import app.logo.listeners.EditorPermissionErrorListener2
import app.logo.listeners.EditorPermissionErrorNotifier
import app.logo.listeners.EditorPermissionsListener
import app.logo.listeners.EditorPreviewResetTask
import app.logo.listeners.EditorRedoClickListener
import app.logo.listeners.EditorRestartCallback
import app.logo.listeners.EditorScrollPollRunnable
import app.logo.listeners.EditorScrollRunnable
import app.logo.listeners.EditorScrollTask
import app.logo.listeners.EditorSecondaryDialogListener
import app.logo.listeners.EditorSelectionListener
import app.logo.listeners.EditorSleepRunnable
import app.logo.listeners.EditorStickerDragRunnable
import app.logo.listeners.EditorTaskRunnable
import app.logo.listeners.EditorTextClickListener
import app.logo.listeners.EditorTextColorListener
import app.logo.listeners.EditorTouchListener
import app.logo.listeners.ExitDialogConfirmListener
import app.logo.listeners.FinishEditorClickListener
import app.logo.listeners.HideLayoutRunnable
import app.logo.listeners.ImageLoadListener
import app.logo.listeners.LayoutApplyRunnable
import app.logo.listeners.LoaderPostRunnable
import app.logo.listeners.LogoBackgroundSaveListener
import app.logo.listeners.LogoImageSaveListener
import app.logo.listeners.NoOpViewClickAction
import app.logo.listeners.NoOpViewClickHandler
import app.logo.listeners.NoOpViewClickListener
import app.logo.listeners.NoOpViewClickReceiver
import app.logo.listeners.NoOpViewClickSink
import app.logo.listeners.PermissionCheckListener
import app.logo.listeners.SaveImageTask
import app.logo.listeners.ScrollPostRunnable
import app.logo.listeners.StickerDragDelayTask
import app.logo.listeners.StickerDragRetryTask
import app.logo.listeners.StickerDragTask
import app.logo.listeners.TemplatePermissionErrorListener
import app.logo.listeners.TextAddClickListener
import app.logo.listeners.ToggleGrantPermissionListener
import app.logo.network.NetworkUtils
import app.logo.picker.LogoPickerHost
import app.logo.recycler.RecyclerTouchListener
import app.logo.snap.EditorCallback
import app.logo.snap.OverlayAdapter
import app.logo.snap.ShadowHelper
import app.logo.sticker.ImageStickerView
import app.logo.storage.StorageHelper
import app.logo.text.LogoTextView
import app.logo.utils.DensityUtils
import app.logo.utils.DensityUtils.decodeScaledBitmap
import cn.pedant.SweetAlert.SweetAlertDialog
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.R.color
import com.dorratra.logodesigner.logocreator.R.id
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Co
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_TextInfo
import com.dorratra.logodesigner.logocreator.logo_customlistener.TextItemData
import com.dorratra.logodesigner.logocreator.logo_database.DbHelper
import com.dorratra.logodesigner.logocreator.logo_database.FilterItem
import com.dorratra.logodesigner.logocreator.logo_model.StickerInfo
import com.dorratra.logodesigner.logocreator.logo_views.Logo_AutoFitET
import com.dorratra.logodesigner.logocreator.logo_views.Logo_SaparateLine
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.karumi.dexter.Dexter
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.model.AspectRatio
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import logo.maker.app.core.fragments.EditingFragment
import unnamed.DragStickerTask
import unnamed.ExitPromptListener
import uz.shift.colorpicker.LineColorPicker
import yuku.ambilwarna.AmbilWarnaDialog

/*
 * Logo editor screen. onCreate wires the views, sets up the seek bars,
 * the two fragments and the pickers, and then loads the requested logo.
 */
/**
 * Activity that routes every editor button through onClick by view id. It also receives value,
 * seek bar, picker, image and touch callbacks for the text and sticker views placed on the canvas.
 *
 * Hosts the logo canvas and its tool panels. It implements the picker, image, sticker and text
 * callbacks so those components report back to this one object.
 *
 * Editor screen for texts and stickers on a canvas. Most views are nullable fields that are
 * dereferenced with !!, so they must be bound before any touch, click or back press, and they are
 * nulled in onDestroy.
 */
class Logo_Editor : Logo_Base(), View.OnClickListener, EditorActionListener, BillingListener,
    SeekBar.OnSeekBarChangeListener, LogoPickerHost, GuideLineListener,
    ImageStickerView.TouchCallbackListener, LogoTextView.TouchCallbackListener {

    /**
     * Companion members are shared by every Logo_Editor instance, so a value set by one editor is
     * seen by the next one.
     * These fields are static. Every Logo_Editor instance overwrites them in onCreate, so they
     * always point at the views of the most recently created editor.
     */
    companion object {
        /**
         * Set by btn_done to the captured logo, after the footer merge when that applies. As a
         * static field it keeps that bitmap reachable after this activity ends, until the next
         * capture overwrites it or setSharedBitmap replaces it.
         */
        @JvmField
        var sharedBitmap: Bitmap? = null
        /**
         * The simple class name, used as the log tag in onPurchasesUpdated and
         * applyBackgroundColor.
         */
        @JvmField
        val TAG: String = Logo_Editor::class.java.simpleName
        /**
         * Bound to btn_layControls in onCreate, which also shakes it. Its visibility follows the
         * sidebar: the sidebar's opening hides it, and closing the sticker panel or picking a
         * sticker shows it again.
         */
        @JvmStatic
        var layersToggle: ImageView? = null
        /**
         * Bound to lay_container, which onCreate fills with the LogoManager fragment. It slides in
         * and out through translationX rather than only changing visibility, so its horizontal
         * offset is part of its state.
         */
        @JvmStatic
        var frameLayoutSidebar: FrameLayout? = null
        /**
         * The layer container (txt_stkr_rel). Every text and sticker is one child, and the child
         * index is the order that saveTextInfos stores, so reordering children changes what a
         * reopened design looks like.
         */
        @JvmStatic
        var canvasLayout: RelativeLayout? = null

        /**
         * Camera capture from openCamera. The photo goes to cameraImageFile through the output
         * extra, so the result may carry no intent, and the outer test in onActivityResult lets
         * this code through without one.
         */
        private const val RESULT_LOAD_IMAGE = 805
        /**
         * Gallery pick from openGallery. The picked image's Uri is the result intent's data, which
         * the handler passes to uCrop.
         */
        private const val RESULT_LOAD_IMAGE_app = 807
        /**
         * Result of a text edit. Its extras are read key by key into a new TextItemData, and a
         * non-OK result only clears editingSelectedText.
         */
        private const val REQUEST_TEXT_EDIT = 808
        /**
         * For this code onActivityResult calls readIntentExtras, which redraws the background from
         * LogoImageUtils.currentBitmap.
         */
        private const val REQUEST_STORAGE_PERMISSION = 4
        /**
         * Request code of pickBackgroundFromGallery. Its result is scaled and cropped to the logo
         * view's current size and shown as "nonCreated", so the texts and stickers stay.
         */
        private const val REQUEST_BACKGROUND_IMAGE = 809

        /**
         * Static setter for sharedBitmap, reachable from Java; passing null drops the shared
         * reference.
         */
        @JvmStatic
        fun setSharedBitmap(bitmap: Bitmap?) {
            sharedBitmap = bitmap
        }

        // Pause between two runs of the scroll poll (EditorScrollPollRunnable) while an item is held.
        const val SCROLL_POLL_DELAY = 100L
    }

    var deleteIcon: ImageView? = null
    /**
     * Maps each item's order to its TextItemData or StickerInfo. ElementLoaderTask rebuilds it and
     * setExtraValues replaces it; keys are sorted before views are added, so a lower order is
     * drawn below a higher one.
     */
    var itemMap: HashMap<Int, Any>? = null
    /**
     * Last progress of the text alpha bar (seekBar2). onItemTouch copies it back into that bar
     * when a text is touched, except when it is 0.
     */
    var textAlphaValue = 0
    var lineSpacing = 0f
    var currentTab = 0
    /**
     * Set by openCamera to the capture target. The camera result branch builds its FileProvider
     * Uri from it, so the result must arrive after openCamera ran in this same activity instance.
     */
    var cameraImageFile: File? = null
    /**
     * Copied from selectedView when a tools toggle is pressed. onItemTouch compares the two by
     * identity and forces both control containers visible only when the touched item differs from
     * this one.
     */
    var lastClickedView: View? = null
    var logoMediaPlayer: MediaPlayer? = null
    var gradientLayout: RelativeLayout? = null
    var useWhiteColorPicker = false
    var curveSeekBar: SeekBar? = null
    var fontLayout: RelativeLayout? = null
    var shadowLayout: RelativeLayout? = null
    var strokeLayout: RelativeLayout? = null
    var alignLayout: RelativeLayout? = null
    var opacityLayout: RelativeLayout? = null
    /**
     * The text or sticker last passed to applySelectedView; btn_up_down and btn_up_down1 copy it
     * into lastClickedView.
     */
    var selectedView: View? = null
    /**
     * True from a crop request for item 104 in onEditorItemSelected until handleCropResult gets a
     * result with an output Uri. While true, the crop becomes the background; while false, it
     * opens in an EditingFragment.
     */
    var isCropping = false
    var textShadowProgress = 0
    var iconSize = 0
    var pivotX = 0f
    var pivotY = 0f
    var interstitialAd: InterstitialAd? = null
    /**
     * Curve from seekTextCurve: progress minus 360, with the range -8 to 0 pinned to -8 before it
     * reaches the selected texts.
     */
    var textCurve = 0
    var shadowPanel: LinearLayout? = null
    /**
     * Resource id of the overlay picked in showImageResource; 0 means none. The texture bar and
     * prepareBitmap's "Texture" path tile this resource over the background, so both skip tiling
     * while it is 0.
     */
    var textureResId = 0
    var strokePanel: LinearLayout? = null
    var alignPanel: LinearLayout? = null
    var curvePanel: LinearLayout? = null
    var opacityPanel: LinearLayout? = null
    var categoryIndex = 0
    var selectedIndex = 0
    var iconLabel: TextView? = null
    var strokeWidth = 0
    var shadowColor = 0
    /**
     * The logo's aspect ratio as "W:H". Once a crop or a colour background has set it, later crops
     * use it, because those paths overwrite imagePath with text that is no ratio.
     */
    var cropRatio: String? = null
    var strokeColor = 0
    var letterSpacing = 0f
    /**
     * The background now on screen. showBitmap sets it, each texture bar change replaces it with
     * the tiled result, and the blur task reads it.
     */
    var currentBitmap: Bitmap? = null
    var isEditing = false
    var effectPanel: LinearLayout? = null
    /**
     * Starts at 90, the texture bar's own start. LogoTemplateLoadTask sets it from a saved
     * design's rotationText, and the texture bar overwrites it while dragged.
     */
    var textureProgress = 90
    var alpha = 100
    /**
     * False while an ElementImageLoadTask is still writing a sticker image. Both loaders dismiss
     * the progress dialog only when it is true, so the dialog stays up until the last export
     * finishes.
     */
    var elementsLoaded = true
    /**
     * Starting colour for every AmbilWarna dialog opened here, for text, background, shadow and
     * text background.
     */
    val accentColor: Int = Color.parseColor("#4149b6")
    /**
     * Font of the selected text. applyTextFont sets it to the chosen path and applySelectedView to
     * the touched text's font, so it holds whichever happened last.
     */
    var fontName: String = ""
    /**
     * Title from a saved design, set by LogoTemplateLoadTask. getLogoTitle prefers it and falls
     * back to bottomTextValue, the template's name, while it is empty.
     */
    var bottomText: String = ""
    var minScale: Float = 1.0f

    // Assigned while the editor is constructed
    var stickerFolderPath: String = ""
    var selectedColor: Int = 0
    var remapVx: Float = 0f
    var remapVy: Float = 0f

    /**
     * Asks for camera and storage write together. The result goes to PermissionCheckListener and
     * any Dexter error to EditorPermissionErrorListener; onSameThread makes Dexter call them back
     * on the thread that ran check, here the main thread. btnImgBackground calls this.
     */
    fun requestBackgroundPickPermissions() {
        Dexter.withContext(this)
            .withPermissions(
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .withListener(PermissionCheckListener(this))
            .withErrorListener(EditorPermissionErrorListener(this))
            .onSameThread()
            .check()
    }

    /**
     * The same permission pair as requestBackgroundPickPermissions. Only the listeners differ:
     * ActionPermissionListener gets the result and EditorPermissionErrorListener2 any error.
     */
    fun requestExportPermissions() {
        Dexter.withContext(this)
            .withPermissions(
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .withListener(ActionPermissionListener(this))
            .withErrorListener(EditorPermissionErrorListener2(this))
            .onSameThread()
            .check()
    }

    /**
     * The same permission pair once more, reporting to EditorPermissionsListener and
     * EditorPermissionErrorNotifier. btnTakePicture, btnImgCameraSticker and select_artwork all
     * come here.
     */
    fun requestPicturePickPermissions() {
        Dexter.withContext(this)
            .withPermissions(
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .withListener(EditorPermissionsListener(this))
            .withErrorListener(EditorPermissionErrorNotifier(this))
            .onSameThread()
            .check()
    }

    /**
     * Opens the add or edit text dialog, which can't be closed by Back or an outside tap. Cancel
     * goes to DialogDismissClickListener; submit goes to TextAddClickListener, which receives the
     * field, the item (null for a new text) and the dialog.
     */
    fun addTextItem(textItem: TextItemData?) {
        val dialog = Dialog(this, R.style.ThemeWithCorners)
        dialog.setContentView(R.layout.logo_dialog_add_text)
        dialog.setCancelable(false)
        val titleText = dialog.findViewById<TextView>(R.id.txtTitle)
        val textField = dialog.findViewById<Logo_AutoFitET>(R.id.auto_fit_edit_text)
        val cancelButton = dialog.findViewById<Button>(R.id.btnCancelDialog)
        val submitButton = dialog.findViewById<Button>(R.id.btnAddTextSDialog)
        // A null item starts the field empty; an item starts it with that item's text.
        textField.setText(if (textItem != null) textItem.text else "")
        // An item opens the dialog in edit mode: its submit changes the selected text.
        editingSelectedText = textItem != null
        titleText.typeface = primaryTypeface
        textField.typeface = secondaryTypeface
        cancelButton.typeface = secondaryTypeface
        submitButton.typeface = secondaryTypeface
        cancelButton.setOnClickListener(DialogDismissClickListener(this, dialog))
        submitButton.setOnClickListener(TextAddClickListener(this, textField, textItem, dialog))
        dialog.show()
    }

    /**
     * Font choices land here. Because applySelectedView also writes fontName, this path is not the
     * only source of the value read back by getTextValueUnused.
     */
    fun applyTextFont(fontPath: String) {
        fontName = fontPath
        // fontName is stored even when canvasLayout is null. Only LogoTextView children whose
        // isBorderVisible() returns true get the font, and all other children are skipped.
        canvasLayout?.let { canvasView ->
            (0 until canvasView.childCount).forEach { index ->
                val child = canvasView.getChildAt(index)
                if (child is LogoTextView) {
                    if (child.isBorderVisible()) {
                        child.setTextFont(fontPath)
                    }
                }
            }
        }
    }

    /**
     * Applies a uCrop result. It first closes the background panel, shows the done button and pops
     * one fragment back stack entry. With isCropping set the crop becomes the background through
     * prepareBitmap at cropRatio; otherwise it opens in an EditingFragment. A result with no
     * output Uri changes only those first steps and leaves isCropping as it was.
     */
    fun handleCropResult(intent: Intent) {
        backgroundPanel!!.visibility = View.GONE

        doneButton!!.visibility = View.VISIBLE

        if (supportFragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStack()
        }
        // uCrop puts the cropped file's Uri under this key; a null value skips the rest.
        val outputUri = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        if (outputUri != null) {
            // The crop-to-background path ends with isNewLogo false, currentMode "1", imagePath
            // "Temp_Path" and colorHex empty before the bitmap is prepared.
            if (isCropping) {
                imagePath = "no"
                if (imagePath == "no") {
                    isNewLogo = false
                    currentMode = "1"
                    imagePath = "Temp_Path"
                    colorHex = ""
                    try {
                        // The select-background layout is revealed with the slide-up animation
                        // only when it was hidden, so a second crop doesn't replay the animation.
                        if (selectBackgroundLayout!!.visibility == View.GONE) {
                            selectBackgroundLayout!!.visibility = View.VISIBLE
                            selectBackgroundLayout!!.startAnimation(showAnimation)
                        }

                        // The larger of the two screen sides is the decode bound: with screenWidth
                        // 1080 and screenHeight 1605 it is 1605.
                        val maxDimension = if (screenWidth > screenHeight) screenWidth else screenHeight
                        // cropRatio must already be set on this path, or the !! throws. By this
                        // point imagePath is "Temp_Path", not a real file path.
                        prepareBitmap(
                            cropRatio!!,
                            imagePath,
                            DensityUtils.decodeScaledBitmap(
                                outputUri,
                                this,
                                maxDimension.toInt()
                            ),
                            "nonCreated"
                        )

                    } catch (e: IOException) {
                        // A failed decode is only logged, so the previous background stays on
                        // screen.
                        e.printStackTrace()
                    }
                }

            } else {
                // Removes any earlier EditingFragment under "editing_frgm", adds one for the
                // output Uri in frameContainerEditing, and puts it on the back stack so the next
                // Back pops it before closing anything else.
                val fragmentManager = supportFragmentManager
                val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                val currentFragment = fragmentManager.findFragmentByTag("editing_frgm") as EditingFragment?
                if (currentFragment != null) {
                    transaction.remove(currentFragment)
                }
                val cropPreview = EditingFragment.newInstance(outputUri)
                // Only a weak reference is kept, so this list doesn't keep the fragment alive
                // after it is removed.
                fragmentRefs.add(WeakReference<Fragment>(cropPreview))
                transaction.add(R.id.frameContainerEditing, cropPreview, "editing_frgm")
                transaction.addToBackStack("editing_frgm")
                try {
                    // commit throws IllegalStateException once the activity state is saved; the
                    // catch logs it and the fragment is simply not shown.
                    transaction.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Reset after either path, so the next crop result opens an EditingFragment unless
            // onEditorItemSelected starts another background crop.
            isCropping = false
        }
    }

    /**
     * Opens an AmbilWarna dialog starting at accentColor; supportsAlpha adds its alpha slider, and
     * ColorPickerListener receives the chosen colour. btnEditControlBg opens it without alpha.
     */
    fun showTextBackgroundColorPicker(supportsAlpha: Boolean) {
        AmbilWarnaDialog(this, accentColor, supportsAlpha, ColorPickerListener(this)).show()
    }

    /**
     * A text's touch start and move both go to onStickerTouched, which for a text hides the
     * effects, text and sticker panels while the finger is down.
     */
    override fun onTouchStart(view: View, event: MotionEvent) {
        onStickerTouched(view, event)
    }

    /**
     * Same handling as onTouchStart, repeated for each move event, so the panels stay closed while
     * a text is dragged.
     */
    override fun onTouchMove(view: View, event: MotionEvent) {
        onStickerTouched(view, event)
    }

    /**
     * onItemTouch runs first and opens the text tool panel; the edit dialog then opens over it
     * with the text's info.
     */
    override fun onTouchHold(view: View, event: MotionEvent) {
        onItemTouch(view, event)
        // The text view reports the second tap of a double tap here: it opens the text to edit.
        if (view is LogoTextView) addTextItem(view.textInfo)
    }

    /**
     * Unlike an end, a cancel also stops moving and drops any pending scrollPollRunnable before the
     * shared item handling. With uiHandler null, only the removal is skipped.
     */
    override fun onTouchCancel(view: View, event: MotionEvent) {
        moveEnabled = false
        uiHandler?.removeCallbacks(scrollPollRunnable)
        onItemTouch(view, event)
    }

    /**
     * Lifting a finger from a text opens its tool panel through onItemTouch; a cancel does the
     * same after stopping the scroll poll.
     */
    override fun onTouchEnd(view: View, event: MotionEvent) {
        onItemTouch(view, event)
    }

    /**
     * Final step of btn_done: asks for storage read and write. ToggleGrantPermissionListener
     * receives the outcome and TemplatePermissionErrorListener any Dexter error. It runs after
     * sharedBitmap and backgroundBitmap are set, so the capture is ready when the listener is
     * called.
     */
    fun saveLogo() {
        Dexter.withContext(this)
            .withPermissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .withListener(ToggleGrantPermissionListener(this))
            .withErrorListener(TemplatePermissionErrorListener(this))
            .onSameThread()
            .check()
    }


    // Handles the results of text editing, image picking and cropping
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // super runs first, so fragments that started activities through this one still get their
        // own results.
        super.onActivityResult(requestCode, resultCode, intent)

        // Only RESULT_OK results are handled. Any other result clears editingSelectedText, and
        // only for the text edit request.
        if (resultCode == Activity.RESULT_OK) {
            // Every successful result first hides the sticker tool layout.
            stickerLayout!!.visibility = View.GONE
            // Passes with a data intent, or for the camera, storage and text requests even without
            // one, because a camera given an output Uri may return no intent. A null intent for
            // any other request shows the picUpImg alert instead.
            if (intent != null || requestCode == RESULT_LOAD_IMAGE
                || requestCode == REQUEST_STORAGE_PERMISSION || requestCode == REQUEST_TEXT_EDIT) {
                // Assigned only in the text edit branch, so the storage branch below always
                // receives null.
                var extras: Bundle? = null

                // Each key has a default: a missing "wi" or "he" gives 200 dp, a missing
                // "textAlpha" 100 and a missing "backgroundAlpha" 255. extras must be non-null for
                // the first read, or the !! throws.
                if (requestCode == REQUEST_TEXT_EDIT) {
                    extras = intent!!.extras
                    val dataBean = TextItemData().apply {
                        posX = extras!!.getFloat("X", 0f)
                        posY = extras.getFloat("Y", 0f)
                        width = extras.getInt("wi", DensityUtils.dpToPx(this@Logo_Editor, 200f))
                        height = extras.getInt("he", DensityUtils.dpToPx(this@Logo_Editor, 200f))
                        text = extras.getString("mText", "")
                        fontName = extras.getString("font_Name", "")
                        textColor = extras.getInt("textColor", Color.parseColor("#4149b6"))
                        textAlpha = extras.getInt("textAlpha", 100)
                        shadowColor = extras.getInt("textShadowColor", Color.parseColor("#7641b6"))
                        shadowProg = extras.getInt("textShadowProg", 5)
                        bgColor = extras.getInt("backgroundColor", 0)
                        bgDrawable = extras.getString("backgroundDrawable", "0")
                        bgAlpha = extras.getInt("backgroundAlpha", 255)
                        rotation = extras.getFloat("rotate", 0f)
                        fieldTwo = extras.getString("field_two", "")
                    }

                    Log.e("double tab 22",extras!!.getFloat("X", 0f).toString()+" ,"+extras.getFloat("Y", 0f))
                    // Copies the new text's font, shadow progress, alpha and background state into
                    // the editor's own fields, so the tool bars match the new text.
                    fontName = extras.getString("font_Name", "")
                    extras.getInt("textColor", Color.parseColor("#4149b6"))
                    extras.getInt("textShadowColor", Color.parseColor("#7641b6"))
                    textShadowProgress = extras.getInt("textShadowProg", 0)
                    textAlpha = extras.getInt("textAlpha", 100)
                    bgDrawable = extras.getString("backgroundDrawable", "0")
                    bgAlpha = extras.getInt("backgroundAlpha", 255)
                    extras.getFloat("rotate", 0f)
                    extras.getInt("backgroundColor", 0)

                    // The edit path updates the last child of canvasLayout, which must be a
                    // LogoTextView, or the cast throws ClassCastException.
                    if (editingSelectedText) { //true = doubleTab on text

                        canvasLayout!!.getChildAt(canvasLayout!!.childCount - 1)
                            .let { it as LogoTextView }
                            .setTextInfo(dataBean, false)
                        (canvasLayout!!.getChildAt(canvasLayout!!.childCount - 1) as LogoTextView)
                            .setBorderVisibility(true)

                        // Cleared so the next submit adds a new text, unless addTextItem is opened
                        // with an item again.
                        editingSelectedText = false

                    } else {//on canvas
                        // Resets the text alpha, shadow and background alpha bars to 100, 0 and
                        // 255. Those bars have this activity as listener, so a change also reaches
                        // any still-selected text before the new view exists.
                        textAlphaSeekBar?.progress = 100
                        shadowSeekBar!!.progress = 0
                        bgAlphaSeekBar!!.progress = 255

                        // The view is added before its info and bounds are set. It gets a new
                        // IdGenerator id and this activity as touch callback, and its visible
                        // border makes it the selection that the tools act on.
                        val logoTextView = LogoTextView(this)
                        canvasLayout!!.addView(logoTextView)
                        logoTextView.apply {
                            setFromAddText(true)
                            setTextInfo(dataBean, false)
                            setCanvasBounds(bitmapLayout!!.width.toFloat(), bitmapLayout!!.height)
                            id = IdGenerator.nextId()
                            setOnTouchCallbackListener(this@Logo_Editor)
                            setBorderVisibility(true)
                        }
                    }

                    // Shows the text panel if it was hidden, so the new or edited text's tools can
                    // be reached at once.
                    if (panelLayout!!.visibility == View.GONE) {
                        panelLayout!!.visibility = View.VISIBLE
                        panelLayout!!.startAnimation(showAnimation)
                    }
                }
                // Sends the picked image to uCrop: eight ratio presets, free-style crop on, PNG
                // output, written to a cache file named by the current millisecond, so each crop
                // writes a new file.
                if (requestCode == RESULT_LOAD_IMAGE_app) {
                    try {
                        doneButton!!.visibility = View.VISIBLE
                        val timeStamp = System.currentTimeMillis()
                        val destinationUri = Uri.fromFile(File(cacheDir, "SampleCropImage$timeStamp.png"))
                        Log.e("downaload", "====" + intent!!.data!!.path)
                        Log.e("downaload", "====" + destinationUri.path)

                        val cropOptions = Bundle()
                        // Toolbar colour for the uCrop screen, read from the app's colorPrimary.
                        cropOptions.putInt("com.yalantis.ucrop.ToolbarColor", resources.getColor(R.color.colorPrimary))

                        val aspectRatioList = arrayOf(
                            AspectRatio("1:1", 1f, 1f),
                            AspectRatio("3:2", 3f, 2f),
                            AspectRatio("2:3", 2f, 3f),
                            AspectRatio("4:3", 4f, 3f),
                            AspectRatio("3:4", 3f, 4f),
                            AspectRatio("16:9", 16f, 9f),
                            AspectRatio("5:4", 5f, 4f),
                            AspectRatio("4:5", 4f, 5f))
                            // Index 0 is the "1:1" preset, so uCrop opens at that ratio.
                            val selectedByDefault = 0

                        // With index 0 and eight presets the test is false and the index is stored
                        // under uCrop's default-ratio key.
                        if (aspectRatioList.size < selectedByDefault) {
                            throw IllegalArgumentException(String.format(Locale.US,
                                "Index [selectedByDefault = %d] cannot be higher than aspect ratio options count [count = %d].",
                                selectedByDefault,
                                aspectRatioList.size))
                        }else{ cropOptions.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", selectedByDefault)}

                        cropOptions.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", ArrayList(listOf(*aspectRatioList)))
                        cropOptions.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)
                        cropOptions.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name)


                        // Without a data Uri no crop starts, though the done button has already
                        // been shown.
                        val sourceUri = intent!!.data
                        if (sourceUri != null) {
                            val cropIntent = Intent()

                            val bundle = Bundle().apply {
                               putParcelable("com.yalantis.ucrop.InputUri", sourceUri)
                                putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
                                putAll(cropOptions)
                            }
                            cropIntent.setClass(this, UCropActivity::class.java)
                            cropIntent.putExtras(bundle)


                            // uCrop returns under UCrop.REQUEST_CROP, which the branch below hands
                            // to handleCropResult.
                            startActivityForResult(cropIntent, UCrop.REQUEST_CROP)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }



                // Same crop set-up as the gallery branch, but the source is cameraImageFile
                // through the FileProvider. A null cameraImageFile throws at the !! and the catch
                // only logs it.
                if (requestCode == RESULT_LOAD_IMAGE) {
                    try {
                        doneButton!!.visibility = View.VISIBLE
                        val timeStamp = System.currentTimeMillis()
                        val destinationUri = Uri.fromFile(File(cacheDir, "SampleCropImage$timeStamp.png"))
                        Log.e("downaload", "====" + destinationUri.path)

                        val cropOptions = Bundle()
                        cropOptions.putInt("com.yalantis.ucrop.ToolbarColor", resources.getColor(R.color.colorPrimary))

                        val aspectRatioList = arrayOf(
                            AspectRatio("1:1", 1f, 1f),
                            AspectRatio("3:2", 3f, 2f),
                            AspectRatio("2:3", 2f, 3f),
                            AspectRatio("4:3", 4f, 3f),
                            AspectRatio("3:4", 3f, 4f),
                            AspectRatio("16:9", 16f, 9f),
                            AspectRatio("5:4", 5f, 4f),
                            AspectRatio("4:5", 4f, 5f))
                        val selectedByDefault = 0

                        if (aspectRatioList.size < selectedByDefault) {
                            throw IllegalArgumentException(String.format(Locale.US,
                                "Index [selectedByDefault = %d] cannot be higher than aspect ratio options count [count = %d].",
                                selectedByDefault,
                                aspectRatioList.size))
                        }else{
                            cropOptions.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", selectedByDefault)
                        }

                        cropOptions.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", ArrayList(listOf(*aspectRatioList)))
                        cropOptions.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)
                        cropOptions.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name)

                        // The authority is the package name plus ".provider", and it must match
                        // the provider declared for the app, or getUriForFile throws.
                        val sourceUri = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", cameraImageFile!!)

                        val cropIntent = Intent()
                        val bundle = Bundle().apply {
                            putParcelable("com.yalantis.ucrop.InputUri", sourceUri)
                            putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
                            putAll(cropOptions)
                        }
                        cropIntent.setClass(this, UCropActivity::class.java)
                        cropIntent.putExtras(bundle)



                        startActivityForResult(cropIntent, UCrop.REQUEST_CROP)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }



                // The picked background replaces the current one without a crop screen.
                if (requestCode == REQUEST_BACKGROUND_IMAGE) {
                    try {
                        // The background panel is closed before the picked image replaces the
                        // background.
                        if (backgroundPanel!!.visibility == View.VISIBLE) {
                            backgroundPanel!!.startAnimation(hideAnimation)
                            backgroundPanel!!.visibility = View.GONE
                        }
                        doneButton!!.visibility = View.VISIBLE
                        // screenWidth and screenHeight now take the logo view's size, so later
                        // uses of them work at that size. A view not yet laid out gives 0 for
                        // both.
                        screenWidth = logoImageView!!.width.toFloat()
                        screenHeight = logoImageView!!.height.toFloat()


                        // The target size is logoImageView's current size, which is 0 if the view
                        // has not been laid out yet.
                        LogoImageUtils.currentBitmap = DensityUtils.cropBitmap(LogoImageUtils.loadScaledBitmap(
                            this,
                            intent!!.data!!,
                            screenWidth,
                            screenHeight)!!, screenWidth.toInt(), screenHeight.toInt())
                        // Marks the design as a plain picture: not new, mode "1", profilePath
                        // "Temp_Path", with no colour.
                        isNewLogo = false
                        currentMode = "1"
                        profilePath = "Temp_Path"
                        colorHex = ""

                        // Shown as "nonCreated", so no BitmapLoadTask runs and the texts and
                        // stickers on the canvas stay.
                        showBitmap(LogoImageUtils.currentBitmap, "nonCreated")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The crop result goes to handleCropResult; in the other branch the error is read
                // from uCrop's error extra.
                if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                    handleCropResult(intent!!)
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    val cropError = intent!!.getSerializableExtra("com.yalantis.ucrop.Error") as Throwable?

                }

                if (requestCode == REQUEST_STORAGE_PERMISSION) {

                    // On this path extras is still null, because it is only assigned in the
                    // REQUEST_TEXT_EDIT branch, so the values come from the intent.
                    readIntentExtras(extras, intent!!)
                }
            } else {
                // Tells the user to pick an image, with a single OK button that only cancels the
                // dialog.
                AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog)
                    .setMessage(LogoImageUtils.buildStyledText(this, Typeface.DEFAULT, R.string.picUpImg))
                    .setPositiveButton(LogoImageUtils.buildStyledText(this,
                        Typeface.DEFAULT,
                        R.string.ok)) { dialog, _ -> dialog.cancel() }
                    .create().show()
            }
        } else if (requestCode == REQUEST_TEXT_EDIT) {
            // A cancelled text edit leaves the flag clear, so the next result is taken as a new
            // text.
            editingSelectedText = false
        }
    }




    /**
     * Name of the selected text's background drawable; "0" means none, and
     * applyTextBackgroundColor resets it to "0". applySelectedView parses the digits after "btxt"
     * from any other value.
     */
    var bgDrawable = "0"
    var editingSelectedText = false //true = doubleTab on text false = on canvas
    /**
     * Alpha of the selected or last loaded text; applySelectedView and ElementLoaderTask write it.
     */
    var textAlpha = 100
    var extraLayout: RelativeLayout? = null



    var isMoveModeEnabled = false

    var colorsChanged = false
    var headerLayout: RelativeLayout? = null
    var toolbarLayout: RelativeLayout? = null

    /**
     * How far dragStickerView pushed the canvas up. btn_bck1 scrolls back to it, and
     * removePositionScrollView resets it to 0 once the scroll reaches the top.
     */
    var scrollOffset = 0

    /**
     * Routes each bound view by id; ids with no branch are ignored. Most panel branches close the
     * other panels and tint one bottom tab white-to-accent, so a panel added later has to be
     * closed in each of them.
     */
    override fun onClick(view: View) {
        when (view.id) {

            // The seven font sub-panels (fontsShow, fontsSpacing, fontsCurve, colorsShow,
            // shadowShow, backgroundShow, controlsShow) are mutually exclusive. Each tab branch
            // shows at most one and hides the rest, then highlights its own tab. A new sub-panel
            // has to be hidden in every one of these branches.
            id.lay_colors_control -> {
                fontsShowLayout!!.visibility = View.GONE
                fontsSpacingLayout!!.visibility = View.GONE
                fontsCurveLayout!!.visibility = View.GONE
                colorsShowLayout!!.visibility = View.VISIBLE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE

                highlightColorsTab()
            }

            id.lay_fonts_Spacing -> {
                fontsSpacingLayout!!.visibility = View.VISIBLE
                fontsCurveLayout!!.visibility = View.GONE
                fontsShowLayout!!.visibility = View.GONE
                colorsShowLayout!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE
                highlightSpacingTab()
            }

            // Same steps as center_rel. Both close the side panels and guide lines, then call
            // showMainPanel().
            id.lay_remove -> {
                effectsPanel!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                guideLines!!.visibility = View.GONE
                stickerPanel!!.visibility = View.GONE
                backgroundPanel!!.visibility = View.GONE
                showMainPanel()
            }

            // The sticker tool's controls tab: shows the controls layout, hides the colour layout
            // and swaps which label has the selected tint.
            id.lay_controlStkr -> {
                colorShowLayout!!.visibility = View.GONE
                controlsShowStickerLayout!!.visibility = View.VISIBLE
                controlTextLabel!!.setTextColor(resources.getColor(color.crop_selected_color))
                colorOpacityTextView!!.setTextColor(resources.getColor(color.titlecolorbtn))
            }

            // The mirror of the controls tab: shows the sticker colour and opacity layout and
            // moves the selected tint to its label.
            id.lay_colorOpacity -> {
                colorShowLayout!!.visibility = View.VISIBLE
                controlsShowStickerLayout!!.visibility = View.GONE
                controlTextLabel!!.setTextColor(resources.getColor(color.titlecolorbtn))
                colorOpacityTextView!!.setTextColor(resources.getColor(color.crop_selected_color))
            }

            // Clones one selected text. The range is fixed before the loop, so the appended clone
            // is never visited; clearViewSelection then clears every other border, so only the
            // first selected text in child order is cloned. The clone gets the same info, so it
            // sits over the original and becomes the selection.
            id.lay_dupliText -> {
                canvasLayout?.let { container ->
                    for (i in 0 until container.childCount) {
                        val child = container.getChildAt(i)
                        if (child is LogoTextView && child.isBorderVisible()) {
                            val clone = LogoTextView(this)
                            container.addView(clone)
                            clearViewSelection()
                            clone.setTextInfo(child.getTextInfo(), false)
                            clone.setCanvasBounds(bitmapLayout!!.width.toFloat(), bitmapLayout!!.height.toFloat())
                            clone.id = IdGenerator.nextId()
                            clone.setOnTouchCallbackListener(this)
                            clone.setBorderVisibility(true)
                        }
                    }
                }
            }

            // The sticker version of the duplicate: the same single-clone trace holds, since the
            // clone is appended before the selection is cleared and lies outside the fixed range.
            id.lay_dupliStkr -> {
                canvasLayout?.let { container ->
                    for (i in 0 until container.childCount) {
                        val child = container.getChildAt(i)
                        if (child is ImageStickerView && child.isBorderVisible()) {
                            val clone = ImageStickerView(this)
                            clone.setStickerInfo(child.getStickerInfo())
                            clone.id = IdGenerator.nextId()
                            clone.setCanvasBounds(bitmapLayout!!.width.toFloat(), bitmapLayout!!.height.toFloat())
                            container.addView(clone)
                            clearViewSelection()
                            clone.setOnTouchCallbackListener(this)
                            clone.setBorderVisibility(true)
                        }
                    }
                }
            }

            id.btnTakePicture -> requestPicturePickPermissions()

            id.lay_fonts_style -> {
                fontsSpacingLayout!!.visibility = View.GONE
                fontsCurveLayout!!.visibility = View.GONE
                fontsShowLayout!!.visibility = View.GONE
                colorsShowLayout!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE
                highlightStyleTab()
            }
            id.lay_fonts_Curve -> {
                fontsSpacingLayout!!.visibility = View.GONE
                fontsCurveLayout!!.visibility = View.VISIBLE
                fontsShowLayout!!.visibility = View.GONE
                colorsShowLayout!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE
                highlightCurveTab()
            }
            id.lay_backgnd_control -> {
                fontsShowLayout!!.visibility = View.GONE
                fontsSpacingLayout!!.visibility = View.GONE
                fontsCurveLayout!!.visibility = View.GONE
                colorsShowLayout!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.VISIBLE
                controlsShowLayout!!.visibility = View.GONE
                highlightBackgroundTab()
            }
            id.lay_fonts_control -> {
                fontsShowLayout!!.visibility = View.VISIBLE
                fontsSpacingLayout!!.visibility = View.GONE
                fontsCurveLayout!!.visibility = View.GONE
                colorsShowLayout!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE
                highlightFontsTab()
            }
            id.lay_controls_control -> {
                fontsShowLayout!!.visibility = View.GONE
                fontsSpacingLayout!!.visibility = View.GONE
                fontsCurveLayout!!.visibility = View.GONE
                colorsShowLayout!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.VISIBLE
                highlightControlsTab()
            }
            id.lay_shadow_control -> {
                fontsShowLayout!!.visibility = View.GONE
                fontsSpacingLayout!!.visibility = View.GONE
                fontsCurveLayout!!.visibility = View.GONE
                colorsShowLayout!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.VISIBLE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE
                highlightShadowTab()
            }
            // Opens the background colour dialog without alpha; EditorColorDialogListener receives
            // the colour.
            id.btnColorBackgroundPic -> showBackgroundColorPicker(false)

            // Opens the edit dialog for the selected text, if any.
            id.lay_edit -> showEditPanel()

            // Recentres, clears the selection, closes the sidebar and every panel, then asks for
            // the camera and storage permissions and tints the image tab.
            id.select_artwork -> {
                centerScrollView()
                clearViewSelection()
                slideOutSidebar()
                effectsPanel!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                backgroundPanel!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                stickerPanel!!.visibility = View.GONE
                requestPicturePickPermissions()
                resetTabs()
                imageTab!!.setTextColor(resources.getColor(color.color_add_btn))
            }

            // Toggles backgroundPanel with the matching animation. doneButton always ends in the
            // opposite state to backgroundPanel.
            id.select_backgnd -> {
                slideOutSidebar()
                if (backgroundPanel!!.visibility != View.VISIBLE) {
                    backgroundPanel!!.visibility = View.VISIBLE
                    doneButton!!.visibility = View.GONE
                    backgroundPanel!!.startAnimation(showAnimation)
                } else {
                    backgroundPanel!!.visibility = View.GONE
                    doneButton!!.visibility = View.VISIBLE
                    backgroundPanel!!.startAnimation(hideAnimation)
                }
                effectsPanel!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                stickerPanel!!.visibility = View.GONE
                resetTabs()
                backgroundTab!!.setTextColor(resources.getColor(color.color_add_btn))
            }

            // Shows the one-time overlay hint, recentres and clears the selection, closes the text
            // and sticker tools, then opens or closes the layers sidebar.
            id.btn_layControls -> {
                showOverlayHint()
                centerScrollView()
                clearViewSelection()
                if (panelLayout!!.visibility == View.VISIBLE) {
                    panelLayout!!.startAnimation(hideAnimation)
                    panelLayout!!.visibility = View.GONE
                }
                if (stickerLayout!!.visibility == View.VISIBLE) {
                    stickerLayout!!.startAnimation(hideAnimation)
                    stickerLayout!!.visibility = View.GONE
                }
                // If frameLayoutSidebar is null or not GONE, it slides left by its right edge over 200
                // ms. Otherwise the preview is hidden, logoManager is refreshed, and the frame
                // slides back in over 200 ms.
                if (frameLayoutSidebar == null || frameLayoutSidebar!!.visibility != View.GONE) {
                    frameLayoutSidebar?.visibility = View.VISIBLE
                    frameLayoutSidebar?.animate()?.translationX((-frameLayoutSidebar!!.right).toFloat())?.setDuration(200)?.setInterpolator(AccelerateInterpolator())?.start()
                    // HideLayoutRunnable is posted to run when the 200 ms slide has ended.
                    Handler().postDelayed(HideLayoutRunnable.INSTANCE, 200)
                } else {
                    layersToggle?.visibility = View.GONE
                    // refresh runs before the sidebar slides back, so it shows the current content
                    // as soon as it appears.
                    logoManager!!.refresh()
                    frameLayoutSidebar?.visibility = View.VISIBLE
                    frameLayoutSidebar?.animate()?.translationX(frameLayoutSidebar!!.left.toFloat())?.setDuration(200)?.setInterpolator(DecelerateInterpolator())?.start()
                }
            }

            // The header back button takes the same path as the system Back, after recentring.
            id.btn_bckprass -> {
                centerScrollView()
                onBackPressed()
            }

            // Toggles the effects panel with the matching animation, closes the other panels and
            // tints the effects tab.
            id.select_effect -> {
                centerScrollView()
                clearViewSelection()
                slideOutSidebar()
                if (effectsPanel!!.visibility != View.VISIBLE) {
                    effectsPanel!!.visibility = View.VISIBLE
                    effectsPanel!!.startAnimation(showAnimation)
                } else {
                    effectsPanel!!.visibility = View.GONE
                    effectsPanel!!.startAnimation(hideAnimation)
                }
                stickerLayout!!.visibility = View.GONE
                backgroundPanel!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                stickerPanel!!.visibility = View.GONE
                resetTabs()
                effectTab!!.setTextColor(resources.getColor(color.color_add_btn))
            }

            // Closes the bottom container and the other panels, tints the text tab, then opens the
            // add-text dialog with no item, so its submit adds a new text.
            id.add_text -> {
                centerScrollView()
                clearViewSelection()
                slideOutSidebar()
                if (bottomPanelContainer!!.visibility == View.VISIBLE) {
                    bottomPanelContainer!!.startAnimation(hideAnimation)
                    bottomPanelContainer!!.visibility = View.GONE
                }
                effectsPanel!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                backgroundPanel!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                stickerPanel!!.visibility = View.GONE
                resetTabs()
                textTab!!.setTextColor(resources.getColor(color.color_add_btn))
                addTextItem(null)
            }

            id.add_sticker -> {
                centerScrollView()
                clearViewSelection()
                slideOutSidebar()
                // Two checks run in sequence. If the bottom panel was open, the first check hides
                // it and the sticker panel. The second check then finds the sticker panel GONE and shows it
                // again. doneButton stays visible only when the sticker panel was already showing at the
                // second check.
                if (bottomPanelContainer!!.visibility == View.VISIBLE) {
                    bottomPanelContainer!!.startAnimation(hideAnimation)
                    bottomPanelContainer!!.visibility = View.GONE
                    stickerPanel!!.visibility = View.GONE
                    doneButton!!.visibility = View.GONE
                } else {
                    doneButton!!.visibility = View.VISIBLE
                }
                if (stickerPanel!!.visibility == View.GONE) {
                    stickerPanel!!.visibility = View.VISIBLE
                    doneButton!!.visibility = View.GONE
                } else {
                    doneButton!!.visibility = View.VISIBLE
                }
                effectsPanel!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                backgroundPanel!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                resetTabs()
                stickerTab!!.setTextColor(resources.getColor(color.color_add_btn))
            }

            // Saves the logo. Every panel is closed and the selection cleared first, so neither
            // borders nor guide lines are drawn into the capture.
            id.btn_done -> {
                slideOutSidebar()
                centerScrollView()
                effectsPanel!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                backgroundPanel!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                stickerPanel!!.visibility = View.GONE
                clearViewSelection()

                if (bottomPanelContainer!!.visibility == View.VISIBLE) {
                    bottomPanelContainer!!.startAnimation(hideAnimation)
                    bottomPanelContainer!!.visibility = View.GONE
                }
                if (panelLayout!!.visibility == View.VISIBLE) {
                    panelLayout!!.startAnimation(hideAnimation)
                    panelLayout!!.visibility = View.GONE
                }
                if (stickerLayout!!.visibility == View.VISIBLE) {
                    stickerLayout!!.startAnimation(hideAnimation)
                    stickerLayout!!.visibility = View.GONE
                }

                // Hidden once more just before the capture.
                guideLines!!.visibility = View.GONE
                // captureView draws bitmapLayout at its present size into a new bitmap;
                // canvasHeight takes that bitmap's height.
                backgroundBitmap = captureView(bitmapLayout!!)
                canvasHeight = backgroundBitmap!!.height

                // The footer is made visible only long enough to copy its drawing cache into
                // footerBitmap, then set INVISIBLE.
                footerLayout!!.visibility = View.VISIBLE
                footerLayout!!.isDrawingCacheEnabled = true
                val footerBitmap = Bitmap.createBitmap(footerLayout!!.drawingCache)
                footerLayout!!.isDrawingCacheEnabled = false
                footerLayout!!.visibility = View.INVISIBLE

                // The footer is merged into the saved image unless ads are disabled or the watermark was removed
                if (!logoPreference!!.getBoolean("isAdsDisabled", false) &&
                    !logoPreference!!.getBoolean("removeWatermark", false)) {
                    backgroundBitmap = DensityUtils.combineBitmaps(backgroundBitmap!!, footerBitmap)
                }
                // sharedBitmap takes the reference after the optional footer merge, so the Share
                // screen writes the same picture as the save.
                sharedBitmap = backgroundBitmap
                // Permission comes last, so whatever the listener does finds sharedBitmap already
                // set.
                saveLogo()
            }

            id.center_rel -> {
                effectsPanel!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                guideLines!!.visibility = View.GONE
                stickerPanel!!.visibility = View.GONE
                backgroundPanel!!.visibility = View.GONE
                showMainPanel()
            }

            // Toggles the text tool panel. lastClickedView records the selection, so a later touch
            // on the same item doesn't force the containers open again.
            id.btn_up_down1 -> {
                lastClickedView = selectedView
                centerScrollView()
                panelLayout!!.requestLayout()
                panelLayout!!.postInvalidate()
                if (toolPanel!!.visibility == View.VISIBLE) {
                    hideToolsPanel()
                } else {
                    showTopPanel()
                }
            }

            // Toggles the sticker controls container; lastClickedView is recorded as for the text
            // toggle.
            id.btn_up_down -> {
                lastClickedView = selectedView
                centerScrollView()
                stickerLayout!!.requestLayout()
                stickerLayout!!.postInvalidate()
                if (bottomPanelContainer!!.visibility == View.VISIBLE) {
                    hideBottomPanel()
                } else {
                    showBottomPanel()
                }
            }

            // Scrolls the canvas back to the offset dragStickerView recorded.
            id.btn_bck1 -> {
                scrollView!!.smoothScrollTo(0, scrollOffset)
            }

            // The three colour dialogs open without an alpha slider.
            id.btnEditControlColor -> showTextColorPicker(false)
            id.btnEditControlBg -> showTextBackgroundColorPicker(false)
            id.btnEditControlShadowColor -> showShadowColorPicker(false)

            // Each shadow button moves the shadow of every selected text one step.
            id.btnShadowTop -> shadowTop()
            id.btnShadowBottom -> shadowBottom()
            id.btnShadowLeft -> shadowLeft()
            id.btnShadowRight -> shadowRight()

            // btnAlignMentFont aligns the selected texts left.
            id.btnAlignMentFont -> {
                alignLeft()
            }

            // Each style button flips its state on every selected text.
            id.btnItalicFont -> toggleItalic()
            id.btnBoldFont -> toggleBold()
            id.btnUnderlineFont -> toggleUnderline()
            id.btnCapitalFont -> toggleCapital()

            id.btnCenterFont -> alignCenter()
            id.btnRightFont -> alignRight()

            // The background button and the sticker camera button both start with a permission
            // request.
            id.btnImgBackground -> requestBackgroundPickPermissions()
            id.btnImgCameraSticker -> requestPicturePickPermissions()

            // Effects and filters are two tabs of one panel: this shows the effects view, hides
            // the filter view and swaps the tints.
            id.btnLayoutEffect -> {
                filterPanelLayout!!.visibility = View.GONE
                effectViewLayout!!.visibility = View.VISIBLE
                effectTextView!!.setTextColor(resources.getColor(color.tabtextcolor_selected))
                filterTextView!!.setTextColor(resources.getColor(color.tabtextcolor_normal))
            }
            // The reverse of the effects tab: shows the filter view and moves the selected tint to
            // its label.
            id.btnLayoutFilter -> {
                effectViewLayout!!.visibility = View.GONE
                filterPanelLayout!!.visibility = View.VISIBLE
                effectTextView!!.setTextColor(resources.getColor(color.tabtextcolor_normal))
                filterTextView!!.setTextColor(resources.getColor(color.tabtextcolor_selected))
            }
        }
    }


    var cameraStickerButton: ImageView? = null
    var colorBackgroundButton: ImageView? = null
    var textToolsToggle: ImageButton? = null
    var stickerToolsToggle: ImageButton? = null
    /**
     * Shown while a template or saved design loads; ElementLoaderTask and ElementImageLoadTask
     * dismiss it.
     */
    var progressDialog: ProgressDialog? = null
    var backButton: ImageButton? = null
    var overlayImage: ImageView? = null
    /**
     * The footer background's frame animation; onResume starts it and onPause stops it.
     */
    var animationDrawable: AnimationDrawable? = null
    var selectEffectLayout: RelativeLayout? = null
    var primaryTypeface: Typeface? = null
    var stickerAlphaSeekBar: SeekBar? = null
    var selectBackgroundLayout: RelativeLayout? = null
    var secondaryTypeface: Typeface? = null
    var textAlphaSeekBar: SeekBar? = null
    /**
     * Sized by showBitmap to the background bitmap. Its width and height are the canvas bounds of
     * every text and sticker, and the base of toCanvasX, toCanvasY and the other percent
     * conversions.
     */
    var bitmapLayout: RelativeLayout? = null
    var overlayAlphaSeekBar: SeekBar? = null
    var stickerColorLayout: RelativeLayout? = null
    var blurSeekBar: SeekBar? = null
    var filterLayout: RelativeLayout? = null
    var adView: AdView? = null
    var letterSpacingSeekBar: SeekBar? = null
    var stickerControlLayout: RelativeLayout? = null
    var colorHex: String? = null
    var lineSpacingSeekBar: SeekBar? = null
    var colorOpacityLayout: RelativeLayout? = null
    var shadowBlurSeekBar: SeekBar? = null
    var handleTailsLayout: RelativeLayout? = null
    var textCurveSeekBar: SeekBar? = null
    var stickerHueLayout: RelativeLayout? = null
    /**
     * The centre guide lines; hidden while panels open and by clearViewSelection, shown by
     * applySelectedView and the GuideLineListener callbacks.
     */
    var guideLines: Logo_SaparateLine? = null
    var textureSeekBar: SeekBar? = null
    var removeSelectionLayout: RelativeLayout? = null
    var textColorPicker: LineColorPicker? = null
    var shadowSeekBar: SeekBar? = null
    var stickerLayout: RelativeLayout? = null
    var stickerColorPicker: LineColorPicker? = null
    var bgAlphaSeekBar: SeekBar? = null
    var panelLayout: RelativeLayout? = null
    var centerLayout: RelativeLayout? = null
    var hueSeekBar: SeekBar? = null
    var addStickerLayout: RelativeLayout? = null
    var optionsLayout: RelativeLayout? = null
    var addTextLayout: RelativeLayout? = null
    var backgroundShowLayout: LinearLayout? = null
    var doneButton: TextView? = null
    var selectArtworkLayout: RelativeLayout? = null
    var colorShowLayout: LinearLayout? = null
    var controlsShowStickerLayout: LinearLayout? = null
    var resetButton: ImageButton? = null
    var controlsShowLayout: LinearLayout? = null
    var editTextButton: ImageView? = null
    var redoButton: ImageButton? = null
    var fontsCurveLayout: LinearLayout? = null
    var duplicateTextImageView: ImageView? = null
    var fontsShowLayout: LinearLayout? = null
    var fontsSpacingLayout: LinearLayout? = null
    var colorsShowLayout: LinearLayout? = null
    var backgroundPanel: LinearLayout? = null
    /**
     * The sidebar fragment placed in lay_container by onCreate; refreshed when the sidebar opens
     * and by onEditorUpdated.
     */
    var logoManager: LogoManager? = null
    var bottomPanelContainer: LinearLayout? = null
    var bottomTabBar: LinearLayout? = null
    var shadowShowLayout: LinearLayout? = null
    /**
     * Main-thread handler made at the end of onCreate. The touch-up and cancel callbacks remove
     * scrollPollRunnable from it; null before then, so those removals are skipped.
     */
    var uiHandler: Handler? = null
    var controlsLayout: LinearLayout? = null
    var duplicateStickerLayout: LinearLayout? = null
    /**
     * The scroll poll; the touch-up and cancel callbacks remove any pending run of it when a drag
     * ends.
     */
    var scrollPollRunnable: Runnable? = null
    var controlTextLabel: TextView? = null
    var effectsPanel: LinearLayout? = null
    var stickerPanel: LinearLayout? = null
    /**
     * "pos_id" from the intent; 0 when absent.
     */
    var positionId: Int = 0
    var toolPanel: LinearLayout? = null
    /**
     * "cat_id" from the intent. A non-zero value selects the template path in onCreate.
     */
    var categoryId: Int = 0
    /**
     * Blur level of the background copy, 0 to 255. Any non-zero value keeps blurImage visible
     * whenever showBitmap or the texture bar's release runs.
     */
    var blurProgress: Int = 0
    /**
     * Slide-up animation shared by every panel that opens; a panel opens by setting VISIBLE and
     * starting it.
     */
    var showAnimation: Animation? = null
    /**
     * Slide-down animation shared by every panel that closes.
     */
    var hideAnimation: Animation? = null
    var backgroundColorPicker: LineColorPicker? = null
    var colorOpacityTextView: TextView? = null
    /**
     * Background mode text: "1" after a picture, crop or colour background, otherwise the
     * "position" extra.
     */
    var currentMode: String? = null
    var logoPreference: StorageHelper? = null
    var blurImage: ImageView? = null
    var preferences: SharedPreferences? = null
    /**
     * Path of the background file. loadProfileImage tests it for existence, and after a picture or
     * colour background it is "Temp_Path".
     */
    var profilePath: String? = null
    var logoImageView: ImageView? = null
    /**
     * Holds the logo's ratio on template and user-frame loads, but other paths set it to "",
     * "Temp_Path" or a saved design's image path. getTemplateName and the crop in
     * onEditorItemSelected read it as a ratio.
     */
    var imagePath: String? = null
    var canvasHeight: Int = 0
    var fontAdapter: EditorCallback? = null
    var overlayAdapter: OverlayAdapter? = null
    /**
     * Starts as the display width; background loads overwrite it with the logo view's width, and
     * prepareBitmap scales to it.
     */
    var screenWidth: Float = 0f
    /**
     * Starts as display height minus 105 dp; background loads overwrite it with the logo view's
     * height.
     */
    var screenHeight: Float = 0f
    var backgroundButton: ImageView? = null
    var scrollView: ScrollView? = null
    var footerLayout: LinearLayout? = null
    var takePictureButton: ImageView? = null
    var shadowColorPicker: LineColorPicker? = null
    /**
     * Colour of the selected text, starting white. The text picker is set to it in onCreate and
     * whenever a text is selected.
     */
    var textColor: Int = Color.parseColor("#ffffff")
    /**
     * Template stickers from the intent's "sticker" list; ElementLoaderTask converts them when
     * editMode is 1.
     */
    var stickerList: ArrayList<Logo_StickerInfo> = ArrayList()
    /**
     * Weak references to every fragment this activity creates, so holding them doesn't stop their
     * release.
     */
    val fragmentRefs: ArrayList<WeakReference<Fragment>> = ArrayList()
    /**
     * Template texts from the intent's "mText" list; ElementLoaderTask converts them when editMode
     * is 1.
     */
    var textInfoList: ArrayList<Logo_TextInfo> = ArrayList()
    /**
     * 80 out of 255 is about 31% opacity. It is applied to overlayImage and matches the starting
     * progress of overlayAlphaSeekBar.
     */
    var overlayImageAlpha: Int = 80
    /**
     * Name of the template, from the template's name; getLogoTitle falls back to it.
     */
    var bottomTextValue: String = ""
    val bitmapOptions = BitmapFactory.Options()
    /**
     * Holds the selected sticker's colour value, set from the sticker and from applyColor, not a
     * position in paletteColors.
     */
    var selectedColorIndex: Int = 0
    var profileName: String? = null

    /**
     * Builds the screen in a fixed order: views and seek bars, the overlay and text-background
     * lists, the sticker and category fragments, the LogoManager sidebar, first-run hints, the
     * content source named by the intent, the colour pickers, the scroll view and the arrow
     * buttons. Later steps dereference views bound earlier with !!, so a findViewById moved below
     * its first use throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full screen: the flag hides the status bar for this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.logo_create_poster)
        // Opens a billing connection that reports back to this activity; onPurchasesUpdated then
        // decides whether the banner ad loads.
        BillingConnection(this, this)
        adView = findViewById(R.id.adView)
        logoPreference = StorageHelper(applicationContext)
        preferences = logoPreference!!.sharedPreferences()
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels.toFloat()
        // At density 3 on a 1920 px tall display, 105 dp is 315 px, so screenHeight starts at
        // 1605.
        screenHeight = (displayMetrics.heightPixels - DensityUtils.dpToPx(
            this,
            105.0f
        )).toFloat()
        primaryTypeface = LogoImageUtils.loadSemiBoldFont(this)
        frameLayoutSidebar = findViewById(R.id.lay_container)
        footerLayout = findViewById(R.id.footer)
        // The footer's background must be an AnimationDrawable, or the cast throws; its frames
        // fade in over 1.5 s and out over 1 s.
        animationDrawable = footerLayout?.background as AnimationDrawable
        animationDrawable!!.setEnterFadeDuration(1500)
        animationDrawable!!.setExitFadeDuration(1000)
        resetButton = findViewById(R.id.edit_reset)
        redoButton = findViewById(R.id.edit_video_tutorial)
        centerLayout = findViewById(R.id.center_rel)
        cameraStickerButton = findViewById(R.id.btnImgCameraSticker)
        backgroundButton = findViewById(R.id.btnImgBackground)
        takePictureButton = findViewById(R.id.btnTakePicture)
        colorBackgroundButton = findViewById(R.id.btnColorBackgroundPic)
        removeSelectionLayout = findViewById(R.id.lay_remove)
        panelLayout = findViewById(R.id.lay_TextMain)
        stickerLayout = findViewById(R.id.lay_StkrMain)
        stickerToolsToggle = findViewById(R.id.btn_up_down)
        textToolsToggle = findViewById(R.id.btn_up_down1)
        bitmapLayout = findViewById(R.id.main_rel)
        logoImageView = findViewById(R.id.background_img)
        blurImage = findViewById(R.id.background_blur)
        canvasLayout = findViewById(R.id.txt_stkr_rel)
        selectArtworkLayout = findViewById(R.id.select_artwork)
        selectBackgroundLayout = findViewById(R.id.select_backgnd)
        selectEffectLayout = findViewById(R.id.select_effect)
        addStickerLayout = findViewById(R.id.add_sticker)
        addTextLayout = findViewById(R.id.add_text)
        effectsPanel = findViewById(R.id.lay_effects)
        stickerPanel = findViewById(R.id.lay_sticker)
        backgroundPanel = findViewById(R.id.lay_background)
        handleTailsLayout = findViewById(R.id.lay_handletails)
        bottomPanelContainer = findViewById(R.id.seekbar_container)
        controlsLayout = findViewById(R.id.seekbar_handle)
        val shapeLayout = findViewById<RelativeLayout>(R.id.shape_rel)
        textureSeekBar = findViewById(R.id.seek_tailys)
        stickerAlphaSeekBar = findViewById(R.id.alpha_seekBar)
        bgAlphaSeekBar = findViewById(R.id.seekBar3)
        shadowSeekBar = findViewById(R.id.seekBar_shadow)
        textCurveSeekBar = findViewById(R.id.seekTextCurve)
        hueSeekBar = findViewById(R.id.hue_seekBar)
        shadowBlurSeekBar = findViewById(R.id.seekShadowBlur)
        overlayImage = findViewById(R.id.trans_img)
        stickerAlphaSeekBar?.setOnSeekBarChangeListener(this)
        bgAlphaSeekBar?.setOnSeekBarChangeListener(this)
        shadowSeekBar?.setOnSeekBarChangeListener(this)
        hueSeekBar?.setOnSeekBarChangeListener(this)
        textureSeekBar?.setOnSeekBarChangeListener(this)
        overlayAlphaSeekBar = findViewById(R.id.seek)
        filterLayout = findViewById(R.id.lay_filter)
        duplicateTextImageView = findViewById(R.id.lay_dupliText)
        duplicateStickerLayout = findViewById(R.id.lay_dupliStkr)
        editTextButton = findViewById(R.id.lay_edit)
        duplicateTextImageView?.setOnClickListener(this)
        duplicateStickerLayout?.setOnClickListener(this)
        editTextButton?.setOnClickListener(this)
        blurSeekBar = findViewById(R.id.seek_blur)
        bottomTabBar = findViewById(R.id.logo_ll)
        doneButton = findViewById(R.id.btn_done)
        layersToggle = findViewById(R.id.btn_layControls)
        // Shakes the layers button for 1.2 s per run; repeat(2) plays it twice more.
        YoYo.with(Techniques.Shake).duration(1200).repeat(2).playOn(layersToggle)
        toolPanel = findViewById(R.id.lay_textEdit)
        textAlphaSeekBar = findViewById(R.id.seekBar2)
        textColorPicker = findViewById(R.id.picker)
        stickerColorPicker = findViewById(R.id.picker1)
        shadowColorPicker = findViewById(R.id.pickerShadow)
        backgroundColorPicker = findViewById(R.id.pickerBg)
        stickerColorLayout = findViewById(R.id.lay_color)
        stickerHueLayout = findViewById(R.id.lay_hue)
        controlTextLabel = findViewById(R.id.txtControlText)
        colorOpacityTextView = findViewById(R.id.txtColorOpacity)
        letterSpacingSeekBar = findViewById(R.id.seekLetterSpacing)
        lineSpacingSeekBar = findViewById(R.id.seekLineSpacing)
        // alpha, bgAlpha, letterSpacing, hue and texture already have this activity as listener.
        // Setting their progress here calls onProgressChanged with fromUser false whenever the
        // value changes. overlayAlpha and blur get their listener only after their values are set, so
        // their starting values arrive silently.
        hueSeekBar!!.progress = 1
        // overlayAlpha and blur both run 0..255. OverlayAlpha starts at 80 to match overlayImageAlpha, and
        // blur starts at blurProgress, which is 0 at this point.
        overlayAlphaSeekBar?.max = 255
        overlayAlphaSeekBar?.progress = 80
        blurSeekBar!!.max = 255
        shadowSeekBar!!.progress = 0
        bgAlphaSeekBar!!.progress = 255
        blurSeekBar!!.progress = blurProgress
        val sdkVersion = Build.VERSION.SDK_INT
        overlayImage!!.imageAlpha = overlayImageAlpha
        // The texture bar runs 0..290 and starts at 90.
        textureSeekBar?.max = 290
        textureSeekBar?.progress = 90
        overlayAlphaSeekBar?.setOnSeekBarChangeListener(this)
        blurSeekBar!!.setOnSeekBarChangeListener(this)
        doneButton!!.setOnClickListener(this)
        layersToggle?.setOnClickListener(this)
        selectArtworkLayout!!.setOnClickListener(this)
        selectBackgroundLayout!!.setOnClickListener(this)
        selectEffectLayout!!.setOnClickListener(this)
        addStickerLayout!!.setOnClickListener(this)
        addTextLayout!!.setOnClickListener(this)
        removeSelectionLayout!!.setOnClickListener(this)
        centerLayout!!.setOnClickListener(this)
        hideAnimation = LogoImageUtils.loadSlideDownAnimation(this)
        showAnimation = LogoImageUtils.loadSlideUpAnimation(this)
        textAlphaSeekBar?.setOnSeekBarChangeListener(this)
        cameraStickerButton!!.setOnClickListener(this)
        backgroundButton!!.setOnClickListener(this)
        colorBackgroundButton!!.setOnClickListener(this)
        takePictureButton!!.setOnClickListener(this)

        // OverlayAdapter lists LogoImageUtils.filterIds; RecyclerTouchListener passes taps to
        // EditorOptionSelectListener.
        overlayAdapter = OverlayAdapter(this, LogoImageUtils.filterIds)
        val recyclerView = findViewById<RecyclerView>(R.id.overlay_recylr)
        // setHasFixedSize is valid because item
        // changes never resize the list.
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = overlayAdapter
        recyclerView.addOnItemTouchListener(
            RecyclerTouchListener(
                this,
                EditorOptionSelectListener(this)
            )
        )

        // Any StickerFragment the manager already holds under "sticker_main", as after a
        // recreation, is removed and a new one added. It is not put on the back stack, so Back
        // never pops it.
        var fragmentManager = supportFragmentManager
        var supportFragmentTransaction = fragmentManager.beginTransaction()
        val existingFragment = fragmentManager.findFragmentByTag("sticker_main") as StickerFragment?
        if (existingFragment != null) {
            supportFragmentTransaction.remove(existingFragment)
        }
        val newFragment = StickerFragment.newInstance()
        fragmentRefs.add(WeakReference(newFragment))
        supportFragmentTransaction
            .add(R.id.frameContainerSticker, newFragment, "sticker_main")
        try {
            // A failed commit is only logged, leaving the sticker container empty.
            supportFragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The same remove-and-add for the background CategoryFragment in frameContainerBackground
        // under "inback_category_frgm".
        fragmentManager = supportFragmentManager
        supportFragmentTransaction = fragmentManager.beginTransaction()
        val existingBackgroundFragment =
            fragmentManager.findFragmentByTag("inback_category_frgm") as CategoryFragment?
        if (existingBackgroundFragment != null) {
            supportFragmentTransaction.remove(existingBackgroundFragment)
        }
        val newBackgroundFragment = CategoryFragment.newInstance()
        fragmentRefs.add(WeakReference(newBackgroundFragment))
        supportFragmentTransaction
            .add(R.id.frameContainerBackground, newBackgroundFragment, "inback_category_frgm")
        try {
            supportFragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Giving panels and seek bars a click listener makes them clickable, so taps on them are
        // consumed instead of reaching the views beneath.
        this.effectsPanel!!.setOnClickListener(NoOpViewClickReceiver.INSTANCE)
        this.toolPanel!!.setOnClickListener(NoOpViewClickSink.INSTANCE)
        bottomPanelContainer!!.setOnClickListener(NoOpViewClickReceiver.INSTANCE)
        controlsLayout!!.setOnClickListener(NoOpViewClickSink.INSTANCE)
        letterSpacingSeekBar!!.setOnClickListener(NoOpViewClickListener.INSTANCE)
        lineSpacingSeekBar!!.setOnClickListener(NoOpViewClickHandler.INSTANCE)
        textAlphaSeekBar?.setOnClickListener(NoOpViewClickAction.INSTANCE)
        shadowSeekBar!!.setOnClickListener(NoOpViewClickReceiver.INSTANCE)
        shadowBlurSeekBar!!.setOnClickListener(NoOpViewClickSink.INSTANCE)
        bgAlphaSeekBar!!.setOnClickListener(NoOpViewClickListener.INSTANCE)
        blurSeekBar!!.setOnClickListener(NoOpViewClickHandler.INSTANCE)
        overlayAlphaSeekBar?.setOnClickListener(NoOpViewClickAction.INSTANCE)
        // The spacing, curve and shadow-blur bars get their change listener only now, after their
        // progress was left untouched.
        letterSpacingSeekBar!!.setOnSeekBarChangeListener(this)
        lineSpacingSeekBar!!.setOnSeekBarChangeListener(this)
        textCurveSeekBar!!.setOnSeekBarChangeListener(this)
        shadowBlurSeekBar!!.setOnSeekBarChangeListener(this)
        fontsShowLayout = findViewById(R.id.fontsShow)
        fontsSpacingLayout = findViewById(R.id.fontsSpacing)
        fontsCurveLayout = findViewById(R.id.fontsCurve)
        colorShowLayout = findViewById(R.id.colorShow)
        shadowShowLayout = findViewById(R.id.sadowShow)
        backgroundShowLayout = findViewById(R.id.bgShow)
        controlsShowLayout = findViewById(R.id.controlsShow)
        // The font grid lists the fonts_array entries; EditorSelectionListener receives a tap on
        // one.
        val fonts = resources.getStringArray(R.array.fonts_array)
        fontAdapter = EditorCallback(this, fonts)
        fontAdapter!!.notifyDataSetChanged()
        val gridView = findViewById<View>(R.id.font_gridview) as GridView
        gridView.adapter = fontAdapter
        fontAdapter?.itemClickListener = EditorSelectionListener(this)
        // Text background choices come from LogoImageUtils.tvIds; taps reach
        // EditorTextClickListener.
        textBackgroundAdapter = ShadowHelper(this, LogoImageUtils.tvIds)
        val shadowRecyclerView = findViewById<View>(R.id.txtBg_recylr) as RecyclerView
        shadowRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        shadowRecyclerView.setHasFixedSize(true)
        shadowRecyclerView.adapter = textBackgroundAdapter
        shadowRecyclerView.addOnItemTouchListener(
            RecyclerTouchListener(
                this,
                EditorTextClickListener(this)
            )
        )
        // Sticker tool tabs; their clicks come back to onClick.
        colorOpacityLayout = findViewById(R.id.lay_colorOpacity)
        stickerControlLayout = findViewById(R.id.lay_controlStkr)
        colorsShowLayout = findViewById(R.id.lay_colorOacity)
        controlsShowStickerLayout = findViewById(R.id.controlsShowStkr)
        colorOpacityLayout!!.setOnClickListener(this)
        stickerControlLayout!!.setOnClickListener(this)

        // The sidebar fragment replaces anything in lay_container under the tag "fragment". Unlike
        // the other commits it isn't wrapped in a try.
        logoManager = LogoManager()
        fragmentManager = supportFragmentManager
        supportFragmentTransaction = fragmentManager.beginTransaction()
        supportFragmentTransaction.replace(R.id.lay_container, logoManager!!, "fragment")
        supportFragmentTransaction.commit()
        // Reset and redo go to their own listeners, not to onClick.
        resetButton?.setOnClickListener(EditorClickListener(this))
        redoButton?.setOnClickListener(EditorRedoClickListener(this))
        // Binds the tab labels that highlightFontsTab at the end of onCreate and resetTabs
        // dereference, so it must run before both.
        initViews()

        // First launch of the editor: play the intro sound once and remember it
        if (logoPreference!!.getInt(LogoImageUtils.keyIsFirstTimeIntro, 0) == 0) {
            try {
                logoMediaPlayer = MediaPlayer.create(this, R.raw.logo_editor)
                logoMediaPlayer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            logoPreference!!.putInt(LogoImageUtils.keyIsFirstTimeIntro, 1)

            // Only on that first launch, EditorPanelTransitionRunnable runs 2 s later.
            layersToggle?.postDelayed(EditorPanelTransitionRunnable(this), 2000)
        }
        // The first-run hint on the bottom tabs, shown once.
        showIntroOnce()
        // Turning off inScaled makes BitmapFactory keep the file's pixel size instead of
        // scaling it to the screen density.
        bitmapOptions.inScaled = false
        secondaryTypeface = LogoImageUtils.loadMediumFont(this)
        // The header uses NexaBold from the app's assets; a missing file makes createFromAsset
        // throw.
        val typeface = Typeface.createFromAsset(assets, "font/NexaBold.otf")
        val header = findViewById<View>(R.id.txtheader) as TextView
        header.typeface = typeface

        // Three sources follow: a non-zero cat_id loads a template from the intent, loadUserFrame
        // loads a picked ratio or a cropped image, and anything else opens the saved design at
        // "position" in the USER list.
        categoryId = intent.getIntExtra("cat_id", 0)
        positionId = intent.getIntExtra("pos_id", 0)
        // Templates set editMode 1, so ElementLoaderTask builds their items from textInfoList and
        // stickerList; the progress dialog stays up until they are placed.
        if (categoryId != 0) {
            val template = intent.getParcelableExtra<Parcelable>("template")
            textInfoList = intent.getParcelableArrayListExtra("mText")
            stickerList = intent.getParcelableArrayListExtra("sticker")
            profilePath = intent.getStringExtra("profile")
            val coImage = template as Logo_Co
            profileName = coImage.name ?: ""
            // The template's height must be non-null, or the !! throws.
            canvasHeight = coImage.height!!.toInt()
            bottomTextValue = coImage.name ?: ""
            imagePath = coImage.ratio
            editMode = 1
            progressDialog = ProgressDialog(this)
            progressDialog?.setMessage(resources.getString(R.string.plzwait))
            progressDialog?.setCancelable(false)
            progressDialog?.show()
            // The background is the template's downloaded image; "profile" only names its kind.
            profilePath = coImage.imagePath
            // Loaded as "created", so once the background is in, BitmapLoadTask places the
            // template's items.
            loadTempBitmap(imagePath, currentMode, profilePath, "created")
        } else if (intent.getBooleanExtra("loadUserFrame", false)) {
            val extraBundle = intent.extras
            // A ratio other than "cropImg" loads the picked background through loadProfileImage;
            // "cropImg" shows the cropped picture at once.
            if (!extraBundle!!.getString("ratio").equals("cropImg")) {
                imagePath = extraBundle.getString("ratio")
                currentMode = extraBundle.getString("position")
                profilePath = extraBundle.getString("profile")
                colorHex = extraBundle.getString("hex")
                loadProfileImage(imagePath, currentMode, profilePath, "nonCreated")
            } else if (extraBundle.getString("ratio").equals("cropImg")) {
                imagePath = ""
                currentMode = "1"
                profilePath = "Temp_Path"
                colorHex = ""
                // The cropped picture is decoded within the screen size and shown as "nonCreated".
                showBitmap(DensityUtils.decodeBitmap(
                    LogoImageUtils.croppedImagePath(),
                    screenWidth.toInt(),
                    screenHeight.toInt()
                ), "nonCreated")
            }
        } else {
            val extraBundle = intent.extras
            extraBundle!!.getString("Temp_Type")

            // The USER designs are read on the main thread and the helper closed before
            // EditorTaskRunnable is posted; posting to centerLayout runs it once the view is
            // attached.
            val dbHelper = DbHelper.getInstance(applicationContext)
            filterList = dbHelper.getFilters("USER")
            dbHelper.close()
            val position = intent.getIntExtra("position", 0)
            centerLayout!!.post(EditorTaskRunnable(this, position))
        }
        // paletteColors must be set before this point and hold at least six parseable colour
        // strings. Index 5 is read below, and Color.parseColor throws IllegalArgumentException on
        // a malformed entry.
        val colorArray = IntArray(paletteColors!!.size)
        for (i in colorArray.indices) {
            colorArray[i] = Color.parseColor(paletteColors!![i])
        }
        textColorPicker!!.setColors(colorArray)
        stickerColorPicker!!.setColors(colorArray)
        shadowColorPicker!!.setColors(colorArray)
        backgroundColorPicker!!.setColors(colorArray)
        // The text picker selects textColor, white at first; the sticker picker selects
        // selectedColorIndex, 0 at first.
        textColorPicker!!.setSelectedColor(textColor)
        stickerColorPicker!!.setSelectedColor(selectedColorIndex)
        shadowColorPicker!!.setSelectedColor(colorArray[5])
        backgroundColorPicker!!.setSelectedColor(colorArray[5])
        val textPickerColor = textColorPicker!!.color
        val stickerPickerColor = stickerColorPicker!!.color
        val shadowPickerColor = shadowColorPicker!!.color
        val backgroundPickerColor = backgroundColorPicker!!.color
        // The four apply calls act only on items whose border is visible, so they change nothing
        // while no item is selected.
        applyColor(textPickerColor)
        applyColor(stickerPickerColor)
        applyTextShadowColor(shadowPickerColor)
        applyTextBackgroundColor(backgroundPickerColor)
        // Each listener reads its picker's current colour and applies it to the selected items of
        // its kind.
        stickerColorPicker!!.setOnColorChangedListener { color ->
            val currentColor = stickerColorPicker!!.color
            applyColor(currentColor)
        }
        textColorPicker!!.setOnColorChangedListener { color ->
            val currentColor = textColorPicker!!.color
            applyColor(currentColor)
        }
        shadowColorPicker!!.setOnColorChangedListener { color ->
            val currentColor = shadowColorPicker!!.color
            applyTextShadowColor(currentColor)
        }
        backgroundColorPicker!!.setOnColorChangedListener { color ->
            val currentColor = backgroundColorPicker!!.color
            applyTextBackgroundColor(currentColor)
        }
        val viewAllLayout = findViewById<View>(R.id.viewall_layout) as FrameLayout
        guideLines = findViewById<View>(R.id.guidelines) as Logo_SaparateLine
        val contentLayout = findViewById<View>(R.id.rellative) as RelativeLayout
        scrollView = findViewById<View>(R.id.lay_scroll) as ScrollView
        // EditorTouchListener receives every touch on the canvas scroll view.
        scrollView!!.setOnTouchListener(EditorTouchListener(this))
        // Centres the scroll view with full width and content height; centerScrollView later
        // restores the same params.
        val scrollParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        scrollParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        scrollView!!.layoutParams = scrollParams
        scrollView!!.postInvalidate()
        scrollView!!.requestLayout()
        val rightButton = findViewById<View>(R.id.btnRight) as ImageView
        val upButton = findViewById<View>(R.id.btnUp) as ImageView
        val downButton = findViewById<View>(R.id.btnDown) as ImageView

        val leftStickyButton = findViewById<View>(R.id.btnLeftS) as ImageButton
        val rightStickyButton = findViewById<View>(R.id.btnRightS) as ImageButton
        val upStickyButton = findViewById<View>(R.id.btnUpS) as ImageButton
        val downStickyButton = findViewById<View>(R.id.btnDownS) as ImageButton
        val leftButton = findViewById<View>(R.id.btnLeft)

        // Arrow buttons repeat their step while held down
        leftButton.setOnTouchListener(
            StickerTouchListener(
                200,
                100,
                guideLines!!,
                EditorDecXButtonListener(this)
            )
        )
        upButton.setOnTouchListener(
            StickerTouchListener(
                200,
                100,
                guideLines!!,
                EditorDecYClickListener(this)
            )
        )
        rightButton.setOnTouchListener(
            StickerTouchListener(
                200,
                100,
                guideLines!!,
                EditorIncrXButtonListener(this)
            )
        )
        downButton.setOnTouchListener(
            StickerTouchListener(
                200,
                100,
                guideLines!!,
                EditorIncrYClickListener(this)
            )
        )
        leftStickyButton.setOnTouchListener(
            StickerTouchListener(
                200,
                100,
                guideLines!!,
                EditorDecXClickListener(this)
            )
        )
        rightStickyButton.setOnTouchListener(
            StickerTouchListener(
                200,
                100,
                guideLines!!,
                EditorIncrXClickListener(this)
            )
        )
        upStickyButton.setOnTouchListener(
            StickerTouchListener(
                200,
                100,
                guideLines!!,
                EditorDecYButtonListener(this)
            )
        )
        downStickyButton.setOnTouchListener(
            StickerTouchListener(
                200,
                100,
                guideLines!!,
                EditorIncrYButtonListener(this)
            )
        )
        // This Handler binds to the main looper because onCreate runs on the main thread.
        // scrollPollRunnable is only created here, not posted.
        uiHandler = Handler()
        scrollPollRunnable = EditorScrollPollRunnable(this)
        // The text tools open with the fonts tab tinted as selected.
        highlightFontsTab()
    }



    /**
     * Shows only the second guide, the one moveSelectedSticker shows when an item's centre sits on
     * the canvas's middle height.
     */
    override fun onMidY(v: View) {
        guideLines!!.showGuideLines(
            false,
            true
        )
    }

    /**
     * Shows both guides, for an item centred both ways.
     */
    override fun onMidXY(v: View) {
        guideLines!!.showGuideLines(
            true,
            true
        )
    }

    /**
     * Shows only the first guide, the one for an item centred across the canvas width.
     */
    override fun onMidX(v: View) {
        guideLines!!.showGuideLines(
            true,
            false
        )
    }

    /**
     * Hides both guides.
     */
    override fun onXY(v: View) {
        guideLines!!.showGuideLines(
            false,
            false
        )
    }

    // Scrolls back up when the rotated bounds of the view rise above the top of the scroll view.
    fun removePositionScrollView(v: View) {
        // Changes only the scroll state; the view itself is not moved.
        val location = intArrayOf(0, 0)
        scrollView!!.getLocationOnScreen(location)
        val scrollViewY = location[1].toFloat()
        val viewWidth = v.width.toFloat()
        val viewHeight = v.height.toFloat()
        val viewX = v.x
        // The view's top in screen terms: its y in the canvas, plus the scroll view's screen top,
        // minus scrollOffset.
        val viewY = v.y + scrollViewY - scrollOffset
        val isSticker = v is ImageStickerView
        val rotation = v.rotation
        val rect = RectF(viewX, viewY, viewX + viewWidth, viewY + viewHeight)
        val matrix = Matrix()
        // Rotating the rect about the view's centre and mapping it gives the axis-aligned bounds
        // of the rotated view, so a tilted corner counts as the top.
        matrix.postRotate(rotation, viewWidth / 2.0f + viewX, viewHeight / 2.0f + viewY)
        matrix.mapRect(rect)
        // Only acts when the rotated top is above the scroll view's screen top.
        if (scrollViewY > Math.min(rect.top, rect.bottom)) {
            val amount = (scrollViewY - Math.min(rect.top, rect.bottom)).toInt()
            try {
                val currentScrollY = scrollView!!.scrollY.toFloat()
                if (currentScrollY > 0.0f) {
                    // Scrolls back by a quarter of the overshoot each call: 200 px above with
                    // scrollY 300 scrolls to 250.
                    val newScrollY = currentScrollY - (amount / 4).toFloat()
                    if (newScrollY >= 0.0f) {
                        scrollView!!.smoothScrollTo(0, newScrollY.toInt())
                        val scrollViewParams = scrollView!!.layoutParams
                        // The height grows by a quarter of viewY, so the content can still scroll
                        // after moving up.
                        scrollViewParams.height = (((viewY / 4.0f).toFloat()) + scrollView!!.height).toInt()
                        scrollView!!.postInvalidate()
                        scrollView!!.requestLayout()
                    } else {
                        // Past the top the offset is reset and the params become plain
                        // MATCH_PARENT by WRAP_CONTENT, without the centring rule centerScrollView
                        // sets.
                        scrollOffset = 0
                        scrollView!!.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        scrollView!!.postInvalidate()
                        scrollView!!.requestLayout()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Applies each bar's value while it moves. fromUser is not checked, so progress set in code,
     * as by applySelectedView or onCreate, also reaches the selected items.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (seekBar.id) {
            R.id.seek -> {
                // Overlay alpha runs 0 to 255 straight into imageAlpha.
                overlayImageAlpha = progress
                overlayImage!!.imageAlpha = overlayImageAlpha
                return
            }
            R.id.seek_tailys -> {
                // The blurred copy is hidden while the texture changes; releasing the bar rebuilds
                // it.
                blurImage!!.visibility = View.GONE
                textureProgress = progress
                // With textureResId 0 only the quality value is stored and the image is left alone.
                if (textureResId != 0) {
                    // The tiled result becomes currentBitmap and bitmapLayout takes its size, so
                    // the next move tiles over this result.
                    val bitmap = LogoImageUtils.applyTiledPattern(this, textureResId, currentBitmap!!, textureSeekBar!!)
                    bitmapLayout!!.layoutParams.width = bitmap.width
                    bitmapLayout!!.layoutParams.height = bitmap.height
                    bitmapLayout!!.postInvalidate()
                    bitmapLayout!!.requestLayout()
                    logoImageView!!.setImageBitmap(bitmap)
                    currentBitmap = bitmap
                    return
                }
                return
            }
            R.id.seek_blur -> {
                // Any non-zero blur shows the blurred copy at that alpha and records it; 0 hides
                // it and leaves blurProgress at its last non-zero value.
                if (progress != 0) {
                    blurImage!!.visibility = View.VISIBLE
                    blurProgress = progress
                    blurImage!!.imageAlpha = progress
                    return
                }
                blurImage!!.visibility = View.GONE
                return
            }
            R.id.seekTextCurve -> {
                // Progress 360 or 355 gives 0 or -5, both pinned to -8; progress 300 gives -60 and
                // 400 gives 40.
                textCurve = seekBar.progress - 360
                if (textCurve <= 0 && textCurve >= -8) {
                    textCurve = -8
                }
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is LogoTextView && v.isBorderVisible)
                        v.applyCurve(textCurve)
                }
                return
            }
            R.id.seekLetterSpacing -> {
                // Integer division before the float: progress 10 gives 3.0, progress 2 gives 0.0.
                letterSpacing = (progress / 3).toFloat()
                if (canvasLayout != null)
                    for (c in 0 until canvasLayout!!.childCount) {
                        val v = canvasLayout!!.getChildAt(c)
                        if (v is LogoTextView && v.isBorderVisible)
                            v.letterSpacing = letterSpacing
                    }
                return
            }
            R.id.seekLineSpacing -> {
                // Integer halving: progress 7 gives 3.0.
                lineSpacing = (progress / 2).toFloat()
                if (canvasLayout != null)
                    for (c in 0 until canvasLayout!!.childCount) {
                        val v = canvasLayout!!.getChildAt(c)
                        if (v is LogoTextView && v.isBorderVisible)
                            v.lineSpacing = lineSpacing
                    }
                return
            }
            R.id.seekBar2 -> {
                textAlphaValue = progress
                // Text alpha goes to every selected text; textAlphaValue keeps it for onItemTouch.
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is LogoTextView && v.isBorderVisible)
                        v.setTvTextAlpha(progress)
                }
                return
            }
            R.id.seekBar3 -> {
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is LogoTextView && v.isBorderVisible) {
                        v.setTvBgAlpha(progress)
                        // bgAlpha is recorded only when a text is selected.
                        bgAlpha = progress
                    }
                }
                return
            }
            R.id.seekBar_shadow -> {
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is LogoTextView && v.isBorderVisible) {
                        v.setTvTextShadowProg(progress)
                        // textShadowProgress is recorded only when a text is selected.
                        textShadowProgress = progress
                    }
                }
                return
            }
            R.id.seekShadowBlur -> {
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is LogoTextView && v.isBorderVisible)
                        v.setShadowBlur(progress)
                }
                return
            }
            R.id.hue_seekBar -> {
                // Hue goes only to selected stickers.
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is ImageStickerView && v.isBorderVisible)
                        v.setHueProg(progress)
                }
                return
            }
            R.id.alpha_seekBar -> {
                // Alpha goes only to selected stickers.
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is ImageStickerView && v.isBorderVisible)
                        v.setStAlphaProg(progress)
                }
                return
            }
            else -> return
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    /**
     * Releasing the texture or blur bar makes BlurBitmapTask build the blurred copy of
     * currentBitmap into blurImage. For the texture bar the copy is first shown again only if
     * blurProgress is non-zero.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (seekBar.id == R.id.seek_tailys) {
            blurImage!!.visibility = if (blurProgress != 0) View.VISIBLE else View.GONE
            val bitmap = currentBitmap
            val blurView = blurImage
            BlurBitmapTask(this, bitmap, blurView!!).execute("")
        }
        // The blur bar makes its blurred copy of the background when its drag ends too
        if (seekBar.id == R.id.seek_blur) {
            BlurBitmapTask(this, currentBitmap, blurImage!!).execute("")
        }
    }

    override fun onTouchUp(v: View, event: MotionEvent) {
        // "hideboder" first clears every border, then loads the touched view's values into the
        // bars.
        applySelectedView(v, "hideboder")
        // A cancelled touch ends the drag too: the scroll poll stops.
        moveEnabled = false
        uiHandler?.removeCallbacks(scrollPollRunnable)
        if (moveEnabled)
            stickerLayout!!.post(LoaderPostRunnable(this))
    }

    /**
     * Prefers the local file at profilePath, decoded within the larger screen side and cropped to
     * ratio. Without that file, Glide fetches imageUrl and LogoBackgroundSaveListener receives the
     * bitmap with ratio and bgType. The test uses profilePath, not imageUrl, and profilePath must
     * be non-null.
     */
    fun loadProfileImage(ratio: String?, position: String?, imageUrl: String?, bgType: String) {

        Log.e("##", imageUrl)

        stickerPanel!!.visibility = View.GONE
        if (File(profilePath!!).exists())
            try {
                prepareBitmap( ratio!!, imageUrl, decodeScaledBitmap(Uri.parse(profilePath), this,
                    (if (screenWidth > screenHeight) screenWidth else screenHeight).toInt()), bgType)
                return
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }

        try {
            val requestBuilder = Glide.with(applicationContext).asBitmap()
            requestBuilder.load(imageUrl)
            // The memory cache is skipped, so the image is decoded again; submit has no target, so
            // the result arrives only through the listener.
            requestBuilder.apply(RequestOptions().skipMemoryCache(true))
            requestBuilder.listener(LogoBackgroundSaveListener(this, ratio, bgType))
            requestBuilder.submit()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    /**
     * Shadow colour dialog starting at accentColor; EditorColorPickerListener receives the colour.
     */
    fun showShadowColorPicker(supportsAlpha: Boolean) {
        AmbilWarnaDialog(this, accentColor, supportsAlpha, EditorColorPickerListener(this)).show()
    }


    /**
     * Colour kind of the next sticker: "white" shows the colour layout and anything else the hue
     * layout. saveStickerInfo stores a null as "colored".
     */
    var stickerColorType: String? = null
    /**
     * The path last given to loadTempBitmap.
     */
    var tempPath: String? = null

    lateinit var titleTextView: TextView
    lateinit var subtitleTextView: TextView

    lateinit var showpopupLayoutAlpha: RelativeLayout
    lateinit var showpopupLayoutRotation: RelativeLayout
    lateinit var showpopupLayoutSpacing: RelativeLayout
    var alphaprogeress = 100
    // Center-crops the bitmap to the aspect ratio ratioX : ratioY.
    fun cropBitmap(bitmap: Bitmap, ratioX: Int, ratioY: Int): Bitmap? {
        val width = bitmap.getWidth().toFloat()
        val height = bitmap.getHeight().toFloat()
        val ratioYFloat = ratioY.toFloat()
        // For 1000 x 500 at 1:1, croppedHeight is 1000 and croppedWidth 500, so only the
        // horizontal crop fits: 500 x 500 from x 250.
        val croppedHeight = width * ratioYFloat / ratioX.toFloat()
        val croppedWidth = height * ratioX.toFloat() / ratioYFloat
        val horizontalCrop = if (!(croppedWidth >= width)) Bitmap.createBitmap(
            bitmap,
            ((width - croppedWidth) / 2.0f).toInt(),
            0,
            croppedWidth.toInt(),
            height.toInt()
        ) else null
        // For 1080 x 1920 at 16:9, croppedWidth is about 3413 and doesn't fit, while croppedHeight
        // 607.5 does: 1080 x 607 from y 656.
        val verticalCrop = if (!(croppedHeight >= height)) Bitmap.createBitmap(
            bitmap,
            0,
            ((height - croppedHeight) / 2.0f).toInt(),
            width.toInt(),
            croppedHeight.toInt()
        ) else horizontalCrop
        // A bitmap already at the ratio, where both computed sides equal its own, is returned
        // unchanged.
        return if (croppedWidth != width || croppedHeight != height) verticalCrop else bitmap
    }

    /**
     * Places a new sticker centred on the canvas, 140 dp square, and makes it the only selection.
     * stickerName names a built-in asset and stickerDirName a file path; callers fill one and pass
     * "" for the other.
     */
    fun addSticker(stickerName: String, stickerDirName: String, bitmap: Bitmap?) {
        if (stickerLayout!!.visibility == View.GONE) {
            stickerLayout!!.visibility = View.VISIBLE
            stickerLayout!!.startAnimation(showAnimation)
        }
        if (stickerColorType == "white") {
            stickerColorLayout!!.visibility = View.VISIBLE
            stickerHueLayout!!.visibility = View.GONE
        } else {
            stickerColorLayout!!.visibility = View.GONE
            stickerHueLayout!!.visibility = View.VISIBLE
        }
        // Every new sticker starts at hue 1. With this bar's listener set, the change also reaches
        // a sticker still selected, since clearViewSelection runs next.
        hueSeekBar!!.progress = 1
        clearViewSelection()
        val mSticker = StickerInfo()
        // The top-left is the centre minus 70 dp, half the size: a 1000 px wide canvas at density
        // 3 gives posX 500 - 210 = 290.
        mSticker.posX =
            (bitmapLayout!!.width / 2 - DensityUtils.dpToPx(this, 70f)).toFloat()
        mSticker.posY =
            (bitmapLayout!!.height / 2 - DensityUtils.dpToPx(this, 70f)).toFloat()
        mSticker.width =
            DensityUtils.dpToPx(this, 140f)
        mSticker.height =
            DensityUtils.dpToPx(this, 140f)
        mSticker.rotation = 0f
        mSticker.stickerName = stickerName
        mSticker.bitmap = bitmap
        mSticker.colorType = stickerColorType
        mSticker.type = "STICKER"
        mSticker.opacity = 255
        mSticker.color = 0
        mSticker.stickerPath = stickerDirName
        mSticker.hue = hueSeekBar!!.progress
        mSticker.fieldTwo = "0,0"
        // Screen size, canvas bounds and info are set before the view is added.
        val mStickerView = ImageStickerView(this)
        mStickerView.setScreenSize(screenWidth, screenHeight)
        mStickerView.setCanvasBounds(bitmapLayout!!.width.toFloat(), bitmapLayout!!.height)
        mStickerView.setFromAddText(true)
        mStickerView.setStickerInfo(mSticker)
        mStickerView.id = IdGenerator.nextId()
        // The result of setDefaultTouchListener(true) decides multi-touch.
        mStickerView.setMultiTouchEnabled(mStickerView.setDefaultTouchListener(true))
        // Added last, so it is drawn over everything and saved with the highest order.
        canvasLayout!!.addView(mStickerView)
        mStickerView.setOnTouchCallbackListener(this)
        mStickerView.setBorderVisibility(true)

    }

    /**
     * Gives each selected text the named drawable background at the background alpha bar's value,
     * records it in the text's own textInfo, and copies both into bgDrawable and bgAlpha for the
     * bars.
     */
    fun applyTextBackground(drawableName: String) {

        if (canvasLayout != null) {
            resources.getIdentifier(drawableName, "drawable", packageName)
            val childCount = canvasLayout!!.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    val logoTvTextView: LogoTextView = childAt
                    if (logoTvTextView.isBorderVisible()) {
                        logoTvTextView.setTvBgDrawable(drawableName)
                        logoTvTextView.setTvBgAlpha(bgAlphaSeekBar!!.progress)
                        (canvasLayout!!.getChildAt(i) as LogoTextView).let { it.textInfo.bgDrawable = drawableName }
                        bgDrawable = logoTvTextView.getTvBgDrawable()
                        bgAlpha = bgAlphaSeekBar!!.progress
                    }
                }
            }
        }

    }


    /**
     * Background colour dialog without alpha from btnColorBackgroundPic; EditorColorDialogListener
     * receives the colour.
     */
    fun showBackgroundColorPicker(supportsAlpha: Boolean) {
        val colorDialog = AmbilWarnaDialog(
            this,
            accentColor,
            supportsAlpha,
            EditorColorDialogListener(this)
        )
        colorDialog.show()
    }

    /**
     * Text colour dialog; EditorTextColorListener receives the colour.
     */
    fun showTextColorPicker(supportsAlpha: Boolean) {
        val colorDialog = AmbilWarnaDialog(
            this,
            accentColor, supportsAlpha, EditorTextColorListener(this)
        )
        colorDialog.show()
    }


    // Nudges the selected text or sticker and shows the center guide lines when it sits on a center axis.
    fun moveSelectedSticker(direction: String) {

        for (i in 0 until canvasLayout!!.childCount) {
            val childAt = canvasLayout!!.getChildAt(i)
            if (childAt is LogoTextView) {
                val logoTvTextView = childAt as LogoTextView
                if (logoTvTextView.isBorderVisible()) {
                    // Only "incrX", "decX", "incrY" and "decY" move anything; any other text moves
                    // nothing but still updates the guides.
                    if (direction == "incrX") {
                        logoTvTextView.incrX()
                    }
                    if (direction == "decX") {
                        logoTvTextView.decX()
                    }
                    if (direction == "incrY") {
                        logoTvTextView.incrY()
                    }
                    if (direction == "decY") {
                        logoTvTextView.decY()
                    }
                }
            }
            if (childAt is ImageStickerView) {
                val imageStickerView = childAt as ImageStickerView
                if (imageStickerView.isBorderVisible()) {
                    if (direction == "incrX") {
                        imageStickerView.incrX()
                    }
                    if (direction == "decX") {
                        imageStickerView.decX()
                    }
                    if (direction == "incrY") {
                        imageStickerView.incrY()
                    }
                    if (direction == "decY") {
                        imageStickerView.decY()

                    }
                }
            }
            // The centre test runs for every child, selected or not, and each showGuideLines call
            // replaces the previous one.
            val height = bitmapLayout!!.height.toFloat()
            val currentX =
                (childAt.x + (childAt.width / 2).toFloat()).toInt()
            val currentY =
                (childAt.y + (childAt.height / 2).toFloat()).toInt()
            // Centred means within 1 px of the middle; currentX is an Int, so on a 600 px canvas
            // only 300 passes, as 299 and 301 fail the strict tests.
            val verticalAligned =
                if (currentX > bitmapLayout!!.width / 2.0f - 1.0f && currentX < bitmapLayout!!.width / 2.0f - -1.0f) true else null
            val horizontalAligned =
                if (currentY > height / 2.0f - 1.0f && currentY < height / 2.0f - -1.0f) true else null
            if (verticalAligned != null && horizontalAligned != null) {
                guideLines!!.showGuideLines(true, true)
            } else if (verticalAligned != null) {
                guideLines!!.showGuideLines(true, false)
            } else if (horizontalAligned != null) {
                guideLines!!.showGuideLines(false, true)
            } else {
                guideLines!!.showGuideLines(false, false)
            }
        }
    }

    /**
     * A sticker released: the touched view becomes the selection without clearing the others.
     */
    override fun onViewTouchUp(view: View, motionEvent: MotionEvent) {
        // The drag has ended: the scroll poll stops.
        moveEnabled = false
        uiHandler?.removeCallbacks(scrollPollRunnable)
        applySelectedView(view, "viewboder")
        // As a text's lifted finger does (onTouchEnd), this opens the sticker's tools.
        onItemTouch(view, motionEvent)
    }

    /**
     * A sticker pressed becomes the selection without clearing the others' borders.
     */
    override fun onViewTouchDown(view: View, motionEvent: MotionEvent) {
        applySelectedView(view, "viewboder")
        // While the sticker is held the scroll poll keeps it in view.
        LoaderPostRunnable(this).run()
    }

    /**
     * Glide loads filePath within a square of the larger screen side, skipping the memory cache so
     * each call decodes the file again. LogoImageSaveListener receives the bitmap with ratio, path
     * and bgType. A missing file starts no load.
     */
    fun loadTempBitmap(ratio: String?, position: String?, filePath: String?, bgType: String) {
        stickerPanel!!.visibility = View.GONE
        tempPath = filePath
        // File(null) throws, so filePath must be a path. The sticker panel is hidden
        // even when the file does not exist.
        if (File(tempPath).exists()) {
            val requestBuilder =
                Glide.with(applicationContext).asBitmap()
            requestBuilder.load(tempPath)
            val size = (if (screenWidth <= screenHeight) screenHeight else screenWidth).toInt()
            val requestOptions =
                RequestOptions().override(size, size)
                    .skipMemoryCache(
                        true
                    )
            requestBuilder.apply(requestOptions)
            requestBuilder.listener(LogoImageSaveListener(this, ratio, filePath, bgType))
            requestBuilder.submit()
        }

    }

    /**
     * Shows a progress dialog that can't be cancelled and runs SaveImageTask on a new thread with
     * shareImage and the dialog. EditorDismissListener receives the dialog's dismiss.
     */
    fun runSaveTask(shareImage: Boolean) {
        var saveDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        val progressHelper = saveDialog.progressHelper
        progressHelper.barColor =
            Color.parseColor("#D81B60")
        saveDialog.setTitleText(resources.getString(R.string.plzwait))
        saveDialog.setCancelable(false)
        saveDialog.show()
        Thread(SaveImageTask(this, shareImage, saveDialog)).start()
        saveDialog.setOnDismissListener(EditorDismissListener(this))
    }


    /**
     * Writes one row per canvas child for templateId: texts here into TABLE_TEXT_INFO, every other
     * child through saveStickerInfo. The child index becomes order, so reopening restores the
     * stacking. Each text row opens and closes its own writable database.
     */
    fun saveTextInfos(templateId: Long, dbHelper: DbHelper?) {
        val childCount = canvasLayout!!.childCount
        for (i in 0 until childCount) {
            val childAt: View = canvasLayout!!.getChildAt(i)
            if (childAt is LogoTextView) {
                val textItemData: TextItemData = childAt.getTextInfo()
                // The Long id is narrowed to Int for the row.
                textItemData.templateId = templateId.toInt()
                // order is the child index: the bottom child is 0.
                textItemData.order = i
                textItemData.type = "TEXT"
                val writableDatabase: SQLiteDatabase = dbHelper!!.getWritableDatabase()
                val contentValues = ContentValues()
                contentValues.put(DbHelper.TEMPLATE_ID, Integer.valueOf(textItemData.templateId))
                contentValues.put(DbHelper.TEXT, textItemData.text)
                contentValues.put(DbHelper.FONT_NAME, textItemData.fontName)
                contentValues.put(DbHelper.TEXT_COLOR, Integer.valueOf(textItemData.textColor))
                contentValues.put(DbHelper.TEXT_ALPHA, Integer.valueOf(textItemData.textAlpha))
                contentValues.put(DbHelper.SHADOW_COLOR, Integer.valueOf(textItemData.shadowColor))
                contentValues.put(DbHelper.SHADOW_PROG, Integer.valueOf(textItemData.shadowProg))
                contentValues.put(DbHelper.BG_DRAWABLE, textItemData.bgDrawable)
                contentValues.put(DbHelper.BG_COLOR, Integer.valueOf(textItemData.bgColor))
                contentValues.put(DbHelper.BG_ALPHA, Integer.valueOf(textItemData.bgAlpha))
                contentValues.put(DbHelper.POS_X, java.lang.Float.valueOf(textItemData.posX))
                contentValues.put(DbHelper.POS_Y, java.lang.Float.valueOf(textItemData.posY))
                contentValues.put(DbHelper.WIDTH, Integer.valueOf(textItemData.width))
                contentValues.put(DbHelper.HEIGHT, Integer.valueOf(textItemData.height))
                contentValues.put(DbHelper.ROTATION, java.lang.Float.valueOf(textItemData.rotation))
                contentValues.put(DbHelper.TYPE, textItemData.type)
                contentValues.put(DbHelper.ORDER, Integer.valueOf(textItemData.order))
                contentValues.put(DbHelper.X_ROTATE_PROG, Integer.valueOf(textItemData.xRotateProg))
                contentValues.put(DbHelper.Y_ROTATE_PROG, Integer.valueOf(textItemData.yRotateProg))
                contentValues.put(DbHelper.Z_ROTATE_PROG, Integer.valueOf(textItemData.zRotateProg))
                contentValues.put(
                    DbHelper.CURVE_PROG,
                    Integer.valueOf(textItemData.curveProg)
                )
                contentValues.put(
                    DbHelper.FIELD_ONE,
                    Integer.valueOf(textItemData.fieldOne)
                )
                contentValues.put(DbHelper.FIELD_TWO, textItemData.fieldTwo)
                contentValues.put(DbHelper.FIELD_THREE, textItemData.fieldThree)
                contentValues.put(DbHelper.FIELD_FOUR, textItemData.fieldFour)
                val insert: Long =
                    writableDatabase.insert(DbHelper.TABLE_TEXT_INFO, null as String?, contentValues)
                StringBuilder().append("TEXT ID ").append(insert)

                writableDatabase.close()
            } else {
                // Every child that is not a LogoTextView is written as a sticker, and
                // saveStickerInfo casts it to ImageStickerView. Any other view type added to
                // canvasLayout makes this save throw a ClassCastException.
                saveStickerInfo(
                    templateId,
                    i,
                    8072,
                    dbHelper!!
                )
            }
        }
    }

    /**
     * Writes the sticker at child index i into TABLE_STICKER_INFO; the child must be an
     * ImageStickerView or the cast throws. Type, order and templateId are set on the info before
     * its fields are copied into the row.
     */
    fun saveStickerInfo(
        templateId: Long,
        i: Int,
        position: Int,
        dbHelper: DbHelper
    ) {
        val childAt = canvasLayout!!.getChildAt(i) as ImageStickerView
        val stickerInfo: StickerInfo = childAt.getStickerInfo()
        stickerInfo.templateId = templateId.toInt()
        stickerInfo.type = "STICKER"
        stickerInfo.order = i
        val writableDatabase: SQLiteDatabase = dbHelper.getWritableDatabase()
        val contentValues = ContentValues()
        contentValues.put(DbHelper.TEMPLATE_ID, Integer.valueOf(stickerInfo.templateId))
        contentValues.put(DbHelper.POS_X, java.lang.Float.valueOf(stickerInfo.posX))
        contentValues.put(DbHelper.POS_Y, java.lang.Float.valueOf(stickerInfo.posY))
        contentValues.put(DbHelper.WIDTH, Integer.valueOf(stickerInfo.width))
        contentValues.put(DbHelper.HEIGHT, Integer.valueOf(stickerInfo.height))
        contentValues.put(DbHelper.ROTATION, java.lang.Float.valueOf(stickerInfo.rotation))
        contentValues.put(DbHelper.Y_ROTATION, java.lang.Float.valueOf(stickerInfo.yRotation))
        contentValues.put(DbHelper.STICKER_NAME, stickerInfo.stickerName)
        contentValues.put(DbHelper.TYPE, stickerInfo.type)
        contentValues.put(DbHelper.ORDER, Integer.valueOf(stickerInfo.order))
        contentValues.put(DbHelper.COLOR, Integer.valueOf(stickerInfo.color))
        contentValues.put(DbHelper.OPACITY, Integer.valueOf(stickerInfo.opacity))
        contentValues.put(DbHelper.X_ROTATE_PROG, Integer.valueOf(stickerInfo.xRotateProg))
        contentValues.put(DbHelper.Y_ROTATE_PROG, Integer.valueOf(stickerInfo.yRotateProg))
        contentValues.put(DbHelper.Z_ROTATE_PROG, Integer.valueOf(stickerInfo.zRotateProg))
        contentValues.put(DbHelper.SCALE_PROG, Integer.valueOf(stickerInfo.scaleProg))
        contentValues.put(DbHelper.STICKER_PATH, stickerInfo.stickerPath)
        // A null colorType is stored as "colored". A sticker added through addSticker gets
        // stickerColorType here, which may be null.
        if (stickerInfo.colorType != null) {
            contentValues.put(DbHelper.COLOR_TYPE, stickerInfo.colorType)
        } else {
            contentValues.put(DbHelper.COLOR_TYPE, "colored")
        }
        contentValues.put(DbHelper.HUE, Integer.valueOf(stickerInfo.hue))
        contentValues.put(DbHelper.FIELD_ONE, Integer.valueOf(stickerInfo.fieldOne))
        contentValues.put(DbHelper.FIELD_TWO, stickerInfo.fieldTwo)
        contentValues.put(DbHelper.FIELD_THREE, stickerInfo.fieldThree)
        contentValues.put(DbHelper.FIELD_FOUR, stickerInfo.fieldFour)
        Log.e(
            "insert sticker",
            stickerInfo.posX.toString() + " ," + stickerInfo.posY + " ," + stickerInfo.width + " ," + stickerInfo.height + " ," + stickerInfo.rotation + " ," + stickerInfo.yRotation + " ," + stickerInfo.stickerName
        )
        // The insert runs inside the log message, so the row is written when this string is built.
        Log.e(
            "insert id",
            "${writableDatabase.insert(DbHelper.TABLE_STICKER_INFO, null as String?, contentValues)}"
        )
        writableDatabase.close()
    }


    var selectionMode = 0
    /**
     * Crops bitmap to ratio, scales it to screenWidth by screenHeight, tiles the overlay when
     * color is "Texture", then shows it. An empty ratio skips the crop. Five ratios are named; any
     * other must be digits around a colon, or parseInt throws NumberFormatException.
     */
    fun prepareBitmap(
            ratio: String, color: String?,
            bitmap: Bitmap?, bgType: String
    ) {
        var bitmap = bitmap
        if (ratio != "") {
            when (ratio) {
                "1:1" -> bitmap = cropBitmap(bitmap!!, 1, 1)
                "16:9" -> bitmap = cropBitmap(bitmap!!, 16, 9)
                "9:16" -> bitmap = cropBitmap(bitmap!!, 9, 16)
                "4:3" -> bitmap = cropBitmap(bitmap!!, 4, 3)
                "3:4" -> bitmap = cropBitmap(bitmap!!, 3, 4)
                else -> {
                    // "5:4" splits into 5 and 4 for the crop.
                    val ratioParts = ratio.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    Log.e("ratioArray", "===" + ratioParts.size)
                    bitmap = cropBitmap(
                            bitmap!!,
                            Integer.parseInt(ratioParts[0]),
                            Integer.parseInt(ratioParts[1])
                    )
                }
            }
        }
        // Scaled after the crop, to the current screenWidth and screenHeight.
        val resizedBitmap = DensityUtils.resizeBitmap(bitmap, screenWidth.toInt(), screenHeight.toInt())
        var finalBitmap: Bitmap? = resizedBitmap
        // Only "created" stays; any other bgType becomes "nonCreated", so only "created" makes
        // showBitmap reload the items.
        var type = "created"
        if (bgType == "created") {
            if (color == "Texture") {
                finalBitmap = LogoImageUtils.applyTiledPattern(
                        this, textureResId, resizedBitmap!!, textureSeekBar!!)
            }
        } else {
            type = "nonCreated"
            if (color == "Texture") {
                finalBitmap = LogoImageUtils.applyTiledPattern(
                        this, textureResId, resizedBitmap!!, textureSeekBar!!)
            }
        }
        showBitmap(finalBitmap, type)
    }

    /**
     * colorPicked holds whether PurchaseHelper found the purchase in the list; only without it is
     * the banner ad loaded. isPremium returns this flag.
     */
    override fun onPurchasesUpdated(purchaseList: List<Purchase>) {
        colorPicked = PurchaseHelper.hasPurchase(purchaseList)
        if (!colorPicked) {
            AdBannerLoader.INSTANCE.loadAd(adView)
        }
        LogHelper.log(TAG, "onPurchasesUpdated: $colorPicked")
    }

    /**
     * Handles fragment picks. Item 104 crops the file at name to the logo's ratio; a non-empty
     * name adds that file as a sticker, with path as its colour type; otherwise itemId picks a
     * built-in sticker prefix and value its number.
     */
    override fun onEditorItemSelected(value: Int, itemId: Int, name: String, path: String) {
        stickerPanel!!.visibility = View.GONE
        layersToggle?.visibility = View.VISIBLE
        if (panelLayout!!.visibility == View.VISIBLE) {
            panelLayout!!.startAnimation(hideAnimation)
            panelLayout!!.visibility = View.GONE
        }
        // 104: crop the picked image to the logo's aspect ratio
        if (itemId == 104) {
            // Tells handleCropResult to make this crop the background.
            isCropping = true
            val sourceUri =
                    Uri.fromFile(File(name))
            val destinationUri =
                    Uri.fromFile(File(cacheDir, "SampleCropImage" + System.currentTimeMillis() + ".png"))
            // imagePath holds the ratio here, such as "4:3", which gives aspectX 4 and aspectY 3.
            // Where it holds no two numbers around a colon (a reopened design's thumbnail path, a
            // cropped picture's empty one), the canvas's own width and height give the ratio.
            // A later crop takes the ratio kept in cropRatio, as handleCropResult overwrites imagePath
            // and a background colour empties it.
            val ratioText = (cropRatio ?: imagePath!!).takeIf { it.matches("\\d+:\\d+".toRegex()) }
                    ?: "${bitmapLayout!!.width}:${bitmapLayout!!.height}"
            // Kept, so a later crop reuses the same ratio.
            cropRatio = ratioText
            val ratioParts = ratioText.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // "4:3" gives aspectX 4 and aspectY 3.
            val aspectX = Integer.parseInt(ratioParts[0])
            val aspectY = Integer.parseInt(ratioParts[1])
            val options =
                    Bundle()


            options.putString(
                    UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME,
                    Bitmap.CompressFormat.PNG.name
            )
            options.putInt(UCrop.Options.EXTRA_TOOL_BAR_COLOR, resources.getColor(R.color.colorPrimary))
            options.putInt(
                    UCrop.Options.EXTRA_UCROP_COLOR_WIDGET_ACTIVE,
                    resources.getColor(R.color.colorPrimary)
            )
            // Free-style is off, so the crop frame stays at the logo's ratio.
            options.putBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP, false)


            val intent = UCrop.of(sourceUri, destinationUri)
                    .withOptions(options)
                    .withAspectRatio(aspectX.toFloat(), aspectY.toFloat())
                    .getIntent(this@Logo_Editor)
            // The result returns under UCrop.REQUEST_CROP to handleCropResult.
            startActivityForResult(intent, UCrop.REQUEST_CROP)

        } else {
            if (name != "") {
                doneButton!!.visibility = View.VISIBLE
                // Pops the picker list, if one is stacked, before the sticker is added.
                if (supportFragmentManager.backStackEntryCount >= 1) {
                    supportFragmentManager.popBackStack()
                }
                stickerColorType = path
                // A file sticker: name is its path and stickerName stays empty.
                addSticker("", name, null);
            } else {
                val stickerName: String
                when (itemId) {
                    // value is 0-based and names are 1-based: itemId 41 with value 2 gives
                    // "sticker_love_3".
                    33 -> stickerName = "sticker_offer_" + (value + 1)
                    34 -> stickerName = "sticker_sale_" + (value + 1)
                    35 -> stickerName = "sticker_banner_" + (value + 1)
                    36 -> stickerName = "sticker_ribbon_" + (value + 1)
                    37 -> stickerName = "sticker_sport_" + (value + 1)
                    38 -> stickerName = "sticker_birthday_" + (value + 1)
                    39 -> stickerName = "sticker_decoration_" + (value + 1)
                    40 -> stickerName = "sticker_party_" + (value + 1)
                    41 -> stickerName = "sticker_love_" + (value + 1)
                    42 -> stickerName = "sticker_music_" + (value + 1)
                    43 -> stickerName = "sticker_festival_" + (value + 1)
                    44 -> stickerName = "sticker_nature_" + (value + 1)
                    45 -> stickerName = "sticker_car_" + (value + 1)
                    46 -> stickerName = "sticker_emoji_" + (value + 1)
                    47 -> stickerName = "sticker_college_" + (value + 1)
                    48 -> stickerName = "sticker_coffe_" + (value + 1)
                    49 -> stickerName = "sticker_halloween_" + (value + 1)
                    // Item 50 adds "shap" stickers as "white", so they get the colour layout, and
                    // returns before the colored add below.
                    50 -> {
                        stickerName = "shap" + (value + 1)
                        addAssetSticker("white", stickerName)
                        return
                    }
                    51 -> stickerName = "sticker_animal_" + (value + 1)
                    52 -> stickerName = "sticker_cartoon_" + (value + 1)
                    else -> {
                        stickerColorType = "colored"
                        return
                    }
                }
                // Each named item from 33 to 52 except 50 is added as a colored asset sticker.
                addAssetSticker("colored", stickerName)
            }


        }

    }

    /**
     * Pops one back stack entry, then adds an asset sticker from the Uri's path, or loads the
     * image through Glide with ImageResizeTransformation given both size pairs. ImageLoadListener
     * receives the loaded bitmap.
     */
    override fun onImageSelected(
            imageUri: Uri,
            reqWidth: Int,
            reqHeight: Int,
            stickerReqWidth: Int,
            stickerReqHeight: Int,
            isAsset: Boolean
    ) {
        if (supportFragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStack()
        }
        if (isAsset) {
            stickerColorType = "colored"
            val uriPath = imageUri.path
            // The Uri's path must be non-null, or the !! throws.
            addSticker("", uriPath!!, null);
            return
        }

        val backgroundDrawableToLoad =
                Glide.with(this)
                        .asBitmap()
        backgroundDrawableToLoad.load(imageUri)
        val transformation = ImageResizeTransformation(
                this,

                reqWidth,
                reqHeight,
                stickerReqWidth,
                stickerReqHeight
        )
        backgroundDrawableToLoad.apply(RequestOptions().transform(transformation))
        backgroundDrawableToLoad.listener(ImageLoadListener(this))
        backgroundDrawableToLoad.submit()
    }

    /**
     * Type 0 shows LogoColorFragment in the sticker container under "sticker_list"; any other type
     * shows LogoGridFragment in the background container. Each first removes a fragment under the
     * same tag, and goes on the back stack, so Back pops it before anything else.
     */
    override fun showCategoryFragment(
            pictures: ArrayList<Logo_ImgBG>,
            fragmentType: Int, familyName: String
    ) {
        if (fragmentType == 0) {
            val manager = supportFragmentManager
            val transaction: FragmentTransaction = manager.beginTransaction()
            val prev = manager.findFragmentByTag("sticker_list") as LogoColorFragment?
            if (prev != null) {
                transaction.remove(prev)
            }
            val fragment = LogoColorFragment.newInstance(pictures, familyName)
            fragmentRefs.add(WeakReference(fragment))
            transaction.add(R.id.frameContainerSticker, fragment, "sticker_list")
            transaction.addToBackStack("sticker_list")
            try {
                transaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {

            val manager = supportFragmentManager
            val transaction: FragmentTransaction = manager.beginTransaction()
            val prev = manager.findFragmentByTag("back_category_frgm_2") as LogoGridFragment?
            if (prev != null) {
                transaction.remove(prev)
            }
            val fragment = LogoGridFragment.newInstance(pictures)
            fragmentRefs.add(WeakReference(fragment))
            transaction.add(R.id.frameContainerBackground, fragment, "back_category_frgm_2")
            transaction.addToBackStack("back_category_frgm_2")
            try {
                transaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A sticker's touch hides the panels like a text's does.
     */
    override fun onViewTouch(view: View, event: MotionEvent) {
        onStickerTouched(view, event)
    }

    /**
     * Makes view the selection and loads its values into the pickers and bars. "hideboder" first
     * clears every border, any other type keeps them. Each progress set here fires
     * onProgressChanged, which writes the value back to the selected items.
     */
    fun applySelectedView(view: View?, type: String?) {
        selectedView = view
        if (type == "hideboder") {
            clearViewSelection()
        }

        // Resets selectionMode and selectedIndex to 0 on each selection.
        selectionMode = 0
        selectedIndex = selectionMode
        selectedView = view
        slideOutSidebar()
        // A sticker's colour, alpha and hue go into the sticker picker and bars; its three panels
        // are closed.
        if (view is ImageStickerView) {
            effectsPanel!!.visibility = View.GONE
            panelLayout!!.visibility = View.GONE
            stickerLayout!!.visibility = View.GONE
            selectedColorIndex = view.getStColor()
            stickerColorPicker!!.setSelectedColor(selectedColorIndex)
            stickerAlphaSeekBar!!.progress = view.getStAlphaProg()
            hueSeekBar!!.progress = view.getHueProg()
        }

        // A text's colour, font, shadow, alpha and background go into the editor fields and bars;
        // its panels are closed.
        if (view is LogoTextView) {
            effectsPanel!!.visibility = View.GONE
            stickerLayout!!.visibility = View.GONE
            panelLayout!!.visibility = View.GONE
            textColor = view.getTvTextColor()
            textColorPicker!!.setSelectedColor(textColor)
            fontName = view.getTextFontName()
            view.getTvTextColor()
            view.refreshText()
            textShadowProgress = view.getTvTextShadowProg()
            textAlpha = view.getTvTextAlpha()
            bgDrawable = view.getTvBgDrawable()
            bgAlpha = view.getTvBgAlpha()
            view.getRotation()
            view.getTvBgColor()

            val backgroundAdapter = textBackgroundAdapter

            // "0" or zero alpha means no text background is selected
            if (bgDrawable == "0" || bgAlpha == 0) {
                if (backgroundAdapter != null) {
                    backgroundAdapter.selectedPosition = 500
                    backgroundAdapter.notifyDataSetChanged()
                }
            } else {
                if (backgroundAdapter != null) {
                    // "btxt7" gives position 7; a name in any other form throws
                    // NumberFormatException.
                    backgroundAdapter.selectedPosition = bgDrawable.replace("btxt", "")
                            .toInt()

                    backgroundAdapter.notifyDataSetChanged()
                }
            }
            // The text alpha bar is optional; the shadow and background alpha bars must be bound.
            if (textAlphaSeekBar != null)
                textAlphaSeekBar!!.progress = textAlpha
            shadowSeekBar!!.progress = textShadowProgress


            bgAlphaSeekBar!!.progress = bgAlpha

        }
        // Every selection shows the guide lines.
        if (guideLines!!.getVisibility() == View.GONE) {
            guideLines!!.visibility = View.VISIBLE
        }

    }

    /**
     * Redraws the background from LogoImageUtils.currentBitmap, scaled to the screen size, as
     * "nonCreated", so the items stay. profilePath is set to "no" and at once tested, so this path
     * leaves it "Temp_Path" with imagePath empty.
     */
    fun readIntentExtras(extras: Bundle?, intent: Intent) {
        val bundle = intent.extras

        profilePath = "no"


        if (profilePath == "no") {
            isNewLogo = false
            imagePath = ""
            currentMode = "1"
            profilePath = "Temp_Path"
            colorHex = ""
            showBitmap(
                    DensityUtils.resizeBitmap(
                            LogoImageUtils.currentBitmap, screenWidth.toInt(),
                            screenHeight.toInt()
                    ), "nonCreated"
            )
        } else {
            handleTailsLayout!!.visibility = if (profilePath == "Texture") {
                isNewLogo = true
                View.VISIBLE
            } else {
                isNewLogo = false
                View.GONE
            }
            imagePath = bundle!!.getString("ratio")
            val position = bundle.getString("position")
            colorHex = bundle.getString("color")
            loadTempBitmap(imagePath, position, profilePath, "nonCreated")
        }


    }



    var ibtnCancelMotion: ImageView? = null
    var btnRedo: ImageButton? = null
    var btnUndo: ImageButton? = null
    var pd: ProgressDialog? = null
    var btnBack: ImageButton? = null
    var seekBar_spacing: SeekBar? = null
    var isTextItemAdjustment = false
    var seekBar: SeekBar? = null
    var seekBar_rotation: SeekBar? = null
    var seekBar_color: SeekBar? = null
    var mainControlsLayout: RelativeLayout? = null
    var seekBar_size: SeekBar? = null
    var seekBar_backcolor: SeekBar? = null
    var seekBar_alpha: SeekBar? = null
    var addFont: RelativeLayout? = null
    var sectionGUILines: Logo_SaparateLine? = null
    var main_effect: RelativeLayout? = null
    var seekBar_shadow: SeekBar? = null
    var seekBar_blur: SeekBar? = null
    var layoutRA: RelativeLayout? = null
    var layoutSA: RelativeLayout? = null
    var layoutbg: RelativeLayout? = null
    var frameScrollView: LinearLayout? = null
    var imageLayout: RelativeLayout? = null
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
    var backgroundTab: TextView? = null
    var rightHideLayout: LinearLayout? = null
    var bgColorChoicePanel: LinearLayout? = null
    var colorMenuLayout: LinearLayout? = null
    var stickerTab: TextView? = null
    var backColorPanel: LinearLayout? = null
    var imageTab: TextView? = null
    var textTab: TextView? = null
    var colorScrollView: LinearLayout? = null
    var mainUndoRedoLayout: LinearLayout? = null
    var RA_SA_ButtonsLinear: LinearLayout? = null
    var position = 0
    var effectTab: TextView? = null
    var mLetterSpacingValue = 0
    var select_index = 0
    var scrollY = 0f
    var mScreenWidth = 0f
    var mScreenHeight = 0f
    var decodedPreview: Bitmap? = null
    var graphicView: ScrollView? = null
    var currentQuality = 90
    var screenOrientationFlag: Boolean = true
    val limitPreviewSize = 50
    /**
     * Twenty-nine colour strings for the four line pickers. onCreate parses each and takes index 5
     * as the first shadow and background colour; onDestroy nulls it.
     */
    var paletteColors: Array<String>? = arrayOf("#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033")
    /**
     * Holds a parsed ARGB color, -1 for white, not a position in paletteColors.
     */
    var mBackgroundColorIndex = Color.parseColor("#ffffff")
    var mShowText: String = ""
    var addColoreSeekBar = 1.0f
    // Shows the image hint only once, remembered in the preferences
    fun showGifHint() {
        if (logoPreference!!.getInt(LogoImageUtils.keyOnTimeRecentHint, 0) == 0) {
            logoPreference!!.putInt(LogoImageUtils.keyOnTimeRecentHint, 1)
            Handler().postDelayed(EditorImageAnimRunnable(this), 1000L)
        }
    }

    // Shows the overlay hint only once, remembered in the preferences
    fun showOverlayHint() {
        if (logoPreference!!.getInt(LogoImageUtils.keyOnTimeLayerScroll, 0) == 0) {
            logoPreference!!.putInt(LogoImageUtils.keyOnTimeLayerScroll, 1)
            Handler().postDelayed(EditorOverlayRunnable(this), 1000L)
        }
    }

    /**
     * Opens the edit dialog for the last selected text in child order. isTextItemAdjustment is set
     * even when no text is selected.
     */
    fun showEditPanel() {
        isTextItemAdjustment = true
        val layout = canvasLayout
        // The selected text (its border shown) is edited. With no selected text nothing is
        // hidden or applied.
        val selected = layout?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.lastOrNull { it is LogoTextView && it.isBorderVisible() } }
        if (selected != null) {
            val canvas = canvasLayout!!
            val childAt = selected
            val textInfo = (childAt as LogoTextView).textInfo
            colorScrollView?.visibility = View.GONE
            stickerLayout!!.visibility = View.GONE
            panelLayout!!.visibility = View.GONE

            // A text item without text info still reaches addTextItem, with null.
            if (textInfo != null) {
                addTextItem(textInfo)
            } else {
                addTextItem(null)
            }
        }
    }

    // Resets all tab titles to white
    fun resetTabs() {
        // All five bottom tabs go white; the caller then tints its own tab.
        textTab!!.setTextColor(Color.WHITE)
        stickerTab!!.setTextColor(Color.WHITE)
        imageTab!!.setTextColor(Color.WHITE)
        effectTab!!.setTextColor(Color.WHITE)
        backgroundTab!!.setTextColor(Color.WHITE)
    }

    /**
     * Steps of 4 on mLetterSpacingValue, one value for all texts, not read from the selected one:
     * two presses give 8, then a decrease gives 4. The value changes only when canvasLayout is
     * bound.
     */
    fun increaseLetterSpacing() {
        val layout = canvasLayout
        if (layout != null) {
            mLetterSpacingValue += 4
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    if (childAt.isBorderVisible()) {
                        childAt.setLetterSpacing(mLetterSpacingValue)
                    }
                }
            }
        }
    }

    /**
     * Each selected text flips its own bold state, so texts in different states stay different
     * after a press.
     */
    fun toggleBold() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    if (childAt.isBorderVisible()) {
                        childAt.toggleBold()
                    }
                }
            }
        }
    }

    /**
     * Flips italic on each selected text, each from its own state.
     */
    fun toggleItalic() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    if (childAt.isBorderVisible()) {
                        childAt.toggleItalic()
                    }
                }
            }
        }
    }

    /**
     * Steps of 4 down on mLineSpaceValue, shared across texts; from 0 one press gives -4.
     */
    fun decreaseLineSpacing() {
        val layout = canvasLayout
        if (layout != null) {
            mLineSpaceValue -= 4
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    if (childAt.isBorderVisible()) {
                        childAt.setLineSpacing(mLineSpaceValue.toFloat())
                    }
                }
            }
        }
    }

    /**
     * Steps of 4 up on the shared mLineSpaceValue, applied to each selected text.
     */
    fun increaseLineSpacing() {
        val layout = canvasLayout
        if (layout != null) {
            mLineSpaceValue += 4
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    if (childAt.isBorderVisible()) {
                        childAt.setLineSpacing(mLineSpaceValue.toFloat())
                    }
                }
            }
        }
    }

    /**
     * The letter spacing counterpart of decreaseLineSpacing; from 0 one press gives -4.
     */
    fun decreaseLetterSpacing() {
        val layout = canvasLayout
        if (layout != null) {
            mLetterSpacingValue -= 4
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    if (childAt.isBorderVisible()) {
                        childAt.setLetterSpacing(mLetterSpacingValue)
                    }
                }
            }
        }
    }

    /**
     * Flips underline on each selected text, each from its own state.
     */
    fun toggleUnderline() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    if (childAt.isBorderVisible()) {
                        childAt.toggleUnderline()
                    }
                }
            }
        }
    }

    /**
     * Flips capitals on each selected text, each from its own state.
     */
    fun toggleCapital() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    if (childAt.isBorderVisible()) {
                        childAt.toggleCapital()
                    }
                }
            }
        }
    }

    /**
     * Left-aligns each selected text; btnAlignMentFont calls it.
     */
    fun alignLeft() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    if (childAt.isBorderVisible()) {
                        childAt.alignLeft()
                    }
                }
            }
        }
    }

    /**
     * Centres each selected text.
     */
    fun alignCenter() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    if (childAt.isBorderVisible()) {
                        childAt.alignCenter()
                    }
                }
            }
        }
    }

    /**
     * Right-aligns each selected text.
     */
    fun alignRight() {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    if (childAt.isBorderVisible()) {
                        childAt.alignRight()
                    }
                }
            }
        }
    }

    // Opens the system chooser to pick an image; the result arrives with request code 809
    fun pickBackgroundFromGallery() {
        val intent = Intent()
        intent.type = "image/*"
        // GET_CONTENT, while openGallery uses PICK; both open through a chooser.
        intent.action = "android.intent.action.GET_CONTENT"
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), REQUEST_BACKGROUND_IMAGE)
    }

    /**
     * Percent of canvas width to pixels: value 25 on an 800 px canvas gives 200.
     */
    fun toCanvasX(value: Float): Float {
        return this.bitmapLayout!!.width * value / 100.0f
    }

    /**
     * Pixels for the span from start to end as height percentages: 10 to 40 on a 600 px canvas
     * gives 180.
     */
    fun toCanvasHeight(start: Float, end: Float): Int {
        val percent = end - start
        val layoutHeight = this.bitmapLayout!!.height
        return (percent * layoutHeight / 100f).toInt()
    }

    /**
     * Draws v into a new ARGB_8888 bitmap of v's size; a width or height of 0 makes createBitmap
     * throw IllegalArgumentException, and the finally clears any drawing cache even then.
     */
    fun captureView(v: View): Bitmap {
        try {
            val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            v.draw(Canvas(bitmap))
            return bitmap
        } finally {
            v.destroyDrawingCache()
        }
    }

    /**
     * Gives every text and sticker the new canvas size, so their bounds follow a new background.
     */
    fun setBitmapSize(width: Int, height: Int) {
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    childAt.setCanvasBounds(width, height)
                }
                if (childAt is ImageStickerView) {
                    childAt.setCanvasBounds(width, height)
                }
            }
        }
    }


    /**
     * Set by dragStickerView: the scroll view's screen top minus 50 dp.
     */
    var scrollTopLimit: Float = 0.0f
    /**
     * The scroll view's screen top when dragStickerView last ran.
     */
    var scrollScreenTop: Float = 0.0f
    /**
     * Base y that centerScrollView moves the scroll view back to, minus 50 dp.
     */
    var scrollBaseY: Float = 0.0f

    /**
     * Sizes bitmapLayout to the bitmap, shows it as currentBitmap, passes the bounds to every
     * item, and posts ScrollPostRunnable to run after layout. "created" also starts
     * BitmapLoadTask, which clears the canvas and reloads the saved items; pass "nonCreated" to
     * keep them. A null bitmap sets both sizes to 0 and then throws at the !!.
     */
    fun showBitmap(bitmap: Bitmap?, bgType: String?) {
        bitmapLayout!!.layoutParams.width = bitmap?.width ?: 0
        bitmapLayout!!.layoutParams.height = bitmap?.height ?: 0
        bitmapLayout!!.postInvalidate()
        bitmapLayout!!.requestLayout()
        logoImageView!!.setImageBitmap(bitmap)
        currentBitmap = bitmap
        setBitmapSize(bitmap!!.width, bitmap.height)
        bitmapLayout!!.post(ScrollPostRunnable(this))
        // The blurred copy shows again only while blurProgress is non-zero.
        if (blurProgress != 0) {
            blurImage!!.setVisibility(View.VISIBLE)
        } else {
            blurImage!!.setVisibility(View.GONE)
        }
        if (bgType == "created") {
            BitmapLoadTask(this, null, blurImage).execute("")
        }
    }

    /**
     * Records colorType for the new sticker, sets the colour or hue layout, closes the effects and
     * text panels, and adds the named asset sticker at the canvas centre.
     */
    fun addAssetSticker(colorType: String?, stickerName: String) {
        stickerColorType = colorType
        // Any value other than "white", null included, shows the sticker hue layout.
        if (colorType == "white") {
            stickerColorLayout!!.setVisibility(View.VISIBLE)
            stickerHueLayout!!.setVisibility(View.GONE)
        } else {
            stickerColorLayout!!.setVisibility(View.GONE)
            stickerHueLayout!!.setVisibility(View.VISIBLE)
        }
        effectsPanel!!.setVisibility(View.GONE)
        panelLayout!!.setVisibility(View.GONE)
        this.addSticker(stickerName, "", null)
    }

    /**
     * Replaces itemMap with the given map; null is kept as null.
     */
    public override fun setExtraValues(values: HashMap<Int, Any>?) {
        this.itemMap = values
    }

    /**
     * A cancellable picker dialog. rv_lay is hidden offline, and online when ads are disabled; the
     * gallery and camera buttons go to their own listeners with the dialog.
     */
    fun showPicSelectDialog() {
        val dialog = Dialog(this, R.style.ThemeWithCorners)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.logo_pic_select_dialog)
        val titleText = dialog.findViewById<TextView>(R.id.txtTitle)
        val galleryButton = dialog.findViewById<ImageView>(R.id.iv_gallery)
        val cameraButton = dialog.findViewById<ImageView>(R.id.iv_camera)
        val permissionText = dialog.findViewById<View>(R.id.permission_des) as TextView
        permissionText.typeface = secondaryTypeface
        titleText.typeface = primaryTypeface
        val rv_lay = dialog.findViewById<RelativeLayout>(R.id.rv_lay)
        val loadingText = dialog.findViewById<View>(R.id.tv_loading) as TextView
        loadingText.typeface = primaryTypeface
        if (NetworkUtils.isNetworkAvailable()) {
            if (preferences!!.getBoolean("isAdsDisabled", false)) {
                rv_lay.visibility = View.GONE
            }
        } else {
            rv_lay.visibility = View.GONE
        }
        galleryButton?.setOnClickListener(EditorActionDialogListener(this, dialog))

        cameraButton?.setOnClickListener(EditorSecondaryDialogListener(this, dialog))

        dialog.show()
    }

    /**
     * Percent of canvas height to pixels: 50 on a 600 px canvas gives 300.
     */
    fun toCanvasY(percent: Float): Float =
            bitmapLayout!!.height * percent / 100.0f

    // Height span of the percent range plus half of it again
    fun toTextHeight(min: Float, max: Float): Int {
        // 10 to 30 on a 500 px canvas gives span 100, so the height is 50 + 100 = 150.
        val span = (max - min) * bitmapLayout!!.height / 100.0f
        return ((span / 2.0f) + span.toInt()).toInt()
    }

    /**
     * Shows the sticker controls container with the down-arrow toggle and slides the sticker
     * layout up; StickerDragRetryTask runs once the layout pass is done.
     */
    fun showBottomPanel() {
        stickerToolsToggle!!.animate().setDuration(500).start()
        stickerToolsToggle!!.setBackgroundResource(R.drawable.logo_text_drag_down)
        bottomPanelContainer!!.visibility = View.VISIBLE
        stickerLayout!!.startAnimation(showAnimation)
        stickerLayout!!.requestLayout()
        stickerLayout!!.postInvalidate()
        stickerLayout!!.post(StickerDragRetryTask(this))
    }

    /**
     * Hides the sticker controls container with the up-arrow toggle; EditorStickerDragRunnable
     * runs after the layout pass.
     */
    fun hideBottomPanel() {
        stickerToolsToggle!!.animate().setDuration(500).start()
        stickerToolsToggle!!.setBackgroundResource(R.drawable.logo_text_drag_up)
        bottomPanelContainer!!.visibility = View.GONE
        stickerLayout!!.startAnimation(hideAnimation)
        stickerLayout!!.requestLayout()
        stickerLayout!!.postInvalidate()
        stickerLayout!!.post(EditorStickerDragRunnable(this))
    }

    /**
     * Pixels for the span between two width percentages: 10 to 30 on a 900 px canvas gives 180.
     */
    fun toCanvasWidth(min: Float, max: Float): Int {
        val span = (max - min) * bitmapLayout!!.width / 100.0f
        return span.toInt()
    }

    /**
     * Positive opens EditorCancelDialogListener; negative goes to a shared listener from
     * DialogCancelOnlyListener.
     */
    fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS", EditorCancelDialogListener(this))
        builder.setNegativeButton("Cancel", DialogCancelOnlyListener.instance)
        builder.show()
    }

    /**
     * Moves the scroll view back to scrollBaseY minus 50 dp unless its screen top already is 50
     * dp, restores centred WRAP_CONTENT params, and posts EditorScrollRunnable with both
     * positions. At density 3, 50 dp is 150 px.
     */
    fun centerScrollView() {
        val coords = IntArray(2)
        scrollView!!.getLocationOnScreen(coords)
        val currentY = coords[1].toFloat()
        val targetY = DensityUtils.dpToPx(this, 50.0f).toFloat()
        if (currentY != targetY) {
            scrollView!!.y = (scrollBaseY - DensityUtils.dpToPx(this, 50.0f))
        }
        // This replaces any height set earlier by dragStickerView.
        scrollView!!.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            this.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        scrollView!!.postInvalidate()
        scrollView!!.requestLayout()
        scrollView!!.post(EditorScrollRunnable(this, currentY, targetY))
    }

    /**
     * Slider values are not used by this screen.
     */
    override fun onSliderValue(value: Float) {}

    /**
     * Shows the picked overlay over the background and records it as the texture to tile.
     */
    fun showImageResource(resId: Int) {
        filterLayout!!.visibility = View.VISIBLE
        overlayImage!!.visibility = View.VISIBLE
        // The picked overlay is also the texture that seek_tailys tiles, and its bar is offered
        textureResId = resId
        // Set true so showMainPanel shows the texture bar (handleTailsLayout).
        isNewLogo = true

        try {
            overlayImage!!.setImageBitmap(BitmapFactory.decodeResource(this.resources, resId))
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // Retry with a sample size that fits the smaller side of the canvas
            val boundsOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeResource(this.resources, resId, boundsOptions)
            val sampleOptions = BitmapFactory.Options().apply {
                inSampleSize = DensityUtils.calculateInSampleSize(
                    boundsOptions.outWidth,
                    boundsOptions.outHeight,
                    if (bitmapLayout!!.width < bitmapLayout!!.height) bitmapLayout!!.width
                    else bitmapLayout!!.height
                )
                boundsOptions.inJustDecodeBounds = false
            }
            overlayImage!!.setImageBitmap(BitmapFactory.decodeResource(this.resources, resId, sampleOptions))
        }
    }

    /**
     * Shows the text tool panel with the down-arrow toggle and slides panelLayout up;
     * StickerDragDelayTask runs after the layout pass.
     */
    fun showTopPanel() {
        textToolsToggle!!.animate().setDuration(500).start()
        textToolsToggle!!.setBackgroundResource(R.drawable.logo_text_drag_down)
        toolPanel!!.visibility = View.VISIBLE
        panelLayout!!.startAnimation(showAnimation)
        panelLayout!!.requestLayout()
        panelLayout!!.postInvalidate()
        panelLayout!!.post(StickerDragDelayTask(this))
    }

    /**
     * Acts only when the sidebar is visible: slides it left by its right edge over 200 ms and
     * posts EditorLayoutResetTask for when the slide ends.
     */
    fun slideOutSidebar() {
        if (frameLayoutSidebar != null && frameLayoutSidebar?.visibility == View.VISIBLE) {
            frameLayoutSidebar?.animate()
                ?.translationX((-(frameLayoutSidebar?.right ?: 0)).toFloat())
                ?.setDuration(200)
                ?.setInterpolator(AccelerateInterpolator())
                ?.start()
            Handler().postDelayed(EditorLayoutResetTask.INSTANCE, 200)
            // The layers toggle shows again: its first-run hint tells how to reopen the panel.
            showGifHint()
        }
    }

    // Moves or shrinks the scroll view so the dragged view stays above the open panel
    fun dragStickerView(view: View?) {

        // A null view changes nothing.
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
            // The view's top in screen terms: its y in the canvas plus the scroll view's screen
            // top.
            val initialY = view.y + scrollScreenTop
            scrollTopLimit =
                scrollScreenTop - DensityUtils.dpToPx(this, 50.0f).toFloat()
            val rect = RectF(initialX, initialY, initialX + width, initialY + height)
            val matrix = Matrix()
            // Rotating about the view's centre and mapping the rect gives the rotated view's
            // axis-aligned bounds, so a tilted corner counts.
            matrix.postRotate(rotation, (width / 2.0f) + initialX, (height / 2.0f) + initialY)
            matrix.mapRect(rect)
            val viewTopY = viewLocation[1]
            var maxY = Math.max(rect.top, rect.bottom)
            // Subtracts the current scroll, so maxY is where the bottom shows on screen.
            val scrollY = scrollView!!.scrollY.toFloat()
            if (scrollY > 0.0f) {
                maxY -= scrollY
            }
            val panelLocation = IntArray(2)
            // Stickers are measured against the sticker controls container, texts against the text
            // tool panel.
            val activePanel: View = if (isSticker) bottomPanelContainer!! else toolPanel!!
            activePanel.getLocationOnScreen(panelLocation)
            val panelTopY = panelLocation[1].toFloat()
            // The bottom is clamped to the scroll view's own bottom edge.
            if (scrollScreenTop + scrollView!!.height < maxY) {
                maxY = scrollScreenTop + scrollView!!.height
            }
            // Acts only when the bottom reaches below the panel's top; the overlap becomes
            // scrollOffset, as 1500 against a panel top of 1300 gives 200.
            if (maxY > panelTopY) {
                scrollOffset = (maxY - panelTopY).toInt()
                // An overlap below scrollTopLimit moves the whole scroll view up by that amount.
                if (scrollOffset < scrollTopLimit) {
                    scrollView!!.y =
                        (scrollScreenTop - DensityUtils.dpToPx(this, 50.0f)) - scrollOffset
                } else {
                    // A larger overlap shrinks the scroll view by the part beyond the limit and
                    // adds that part to the scroll offset.
                    val prevScrollY = scrollView!!.scrollY
                    scrollView!!.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    scrollView!!.postInvalidate()
                    scrollView!!.requestLayout()
                    val diff = (maxY - scrollTopLimit - panelTopY).toInt()
                    val newHeight = scrollView!!.height - diff
                    scrollOffset = prevScrollY + diff
                    scrollView!!.layoutParams.height = newHeight
                    scrollView!!.postInvalidate()
                    scrollView!!.requestLayout()
                }
                // EditorScrollTask runs once the new layout is applied.
                scrollView!!.post(EditorScrollTask(this))
            }
        }
    }




    /**
     * True once an overlay or texture is in use; showMainPanel then shows the texture bar.
     */
    var isNewLogo = false
    /**
     * True when the purchase was found; the banner loads only while it is false.
     */
    var colorPicked = false
    var shadowTabChangeButton: ImageView? = null
    /**
     * Lets ElementLoaderTask show its missing-file dialog once per editor instance.
     */
    var visibleFlag = true

    var shadowStyleLayout: RelativeLayout? = null
    var shadowDirectionLayout: RelativeLayout? = null
    /**
     * True while an item drag is live; the touch-up and cancel callbacks clear it with the scroll
     * poll.
     */
    var moveEnabled = false
    var shadowPanelMode = 0
    var dialogLayout: LinearLayout? = null
    /**
     * Returned by isReady; set by setUpdating.
     */
    var colorChanged = false
    var controlsTabLabel: TextView? = null
    var fontsControlLabel: TextView? = null
    var fontStyleLabel: TextView? = null
    var curveLabel: TextView? = null

    var colorsTabLabel: TextView? = null
    var shadowTab: TextView? = null
    var bgControlLabel: TextView? = null

    var effectTextView: TextView? = null
    var spacingLabel: TextView? = null
    var filterTextView: TextView? = null
    var spacingLayout: LinearLayout? = null

    var effectViewLayout: LinearLayout? = null
    var filterPanelLayout: LinearLayout? = null
    var titleLabel: TextView? = null
    /**
     * A touched sticker loads its alpha and hue into the bars, whose listener writes them back to
     * the selected stickers. A text or sticker touch then closes the effects, text and sticker
     * panels.
     */
    override fun onStickerTouched(view: View, event: MotionEvent) {
        val isStickerView = view is ImageStickerView
        if (isStickerView) {
            stickerAlphaSeekBar!!.progress = (view as ImageStickerView).stAlphaProg
            hueSeekBar!!.progress = view.getHueProg()
        } else stickerLayout!!.visibility = View.GONE

        if (isStickerView) {
            effectsPanel!!.visibility = View.GONE
            panelLayout!!.visibility = View.GONE
            stickerLayout!!.visibility = View.GONE
        }

        if (view is LogoTextView) {
            effectsPanel!!.visibility = View.GONE
            panelLayout!!.visibility = View.GONE
            stickerLayout!!.visibility = View.GONE
        }
    }

    /**
     * Binds the text-tool tab labels, the effect and filter tabs, the shadow layouts and the five
     * bottom tabs, which the highlight methods and resetTabs dereference.
     */
    fun initViews() {
        backButton = findViewById(R.id.btn_bck1)
        backButton!!.setOnClickListener(this)

        controlsTabLabel = findViewById(R.id.txt_text_controls)

        fontsControlLabel = findViewById(R.id.txt_fonts_control)
        fontStyleLabel = findViewById(R.id.txt_fonts_Style)
        spacingLayout = findViewById(R.id.lay_fonts_Spacing)
        spacingLabel = findViewById(R.id.txt_fonts_Spacing)
        curveLabel = findViewById(R.id.txt_fonts_curve)

        colorsTabLabel = findViewById(R.id.txt_colors_control)
        shadowTab = findViewById(R.id.txt_shadow_control)
        bgControlLabel = findViewById(R.id.txt_bg_control)

        effectTextView = findViewById(R.id.txtEffectText)
        filterTextView = findViewById(R.id.txtFilterText)
        effectViewLayout = findViewById(R.id.layoutEffectView)
        filterPanelLayout = findViewById(R.id.layoutFilterView)

        shadowTabChangeButton = findViewById(R.id.btnShadowTabChange)
        shadowStyleLayout = findViewById(R.id.layoutShadow1)
        shadowDirectionLayout = findViewById(R.id.layoutShadow2)

        textTab = findViewById(R.id.bt_text)

        stickerTab = findViewById(R.id.bt_sticker)
        imageTab = findViewById(R.id.bt_image)
        effectTab = findViewById(R.id.bt_effect)
        backgroundTab = findViewById(R.id.bt_bg)

        // EditorLayoutToggleListener receives the shadow tab switch.
        shadowTabChangeButton!!.setOnClickListener(EditorLayoutToggleListener(this))
    }

    /**
     * Writes backgroundPath, which BitmapLoadTask compares with "".
     */
    fun updateBackgroundPath(path: String) {
        backgroundPath = path
    }

    fun clearIndex(index: Int) {
    }

    /**
     * Sets the drag flag that the touch callbacks clear.
     */
    fun setSpacingActive(active: Boolean) {
        moveEnabled = active
    }

    fun setUpdating(updating: Boolean) {
        colorChanged = updating
    }

    /**
     * The captured logo from btn_done, with the footer merged when that applies; previewBitmap
     * returns it.
     */
    var backgroundBitmap: Bitmap? = null
    /**
     * Background alpha of the selected text; ElementLoaderTask and applySelectedView write it.
     */
    var bgAlpha = 0




    val previewBitmap: Bitmap?
        get() = backgroundBitmap

    val currentEditorHelper: EditorCallback?
        get() = fontAdapter

    val slideOutAnimation: Animation?
        get() = hideAnimation

    val slideInAnimation: Animation?
        get() = showAnimation


    /**
     * Always paints a 720x1280 bitmap and lets DensityUtils.resizeBitmap scale it to the logo
     * view's current size, so the result follows the view's measured bounds. The background panel is
     * hidden before the try block, so it closes even when the bitmap step throws.
     */
    fun applyBackgroundColor(color: Int) {
        if (backgroundPanel!!.visibility == View.VISIBLE) {
            backgroundPanel!!.startAnimation(hideAnimation)
            backgroundPanel!!.visibility = View.GONE
        }
        // The done button comes back whenever a colour background is applied.
        doneButton!!.visibility = View.VISIBLE
        val bitmap =
            Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        // Fills the whole bitmap with the single colour before it is cropped to the view.
        bitmap.eraseColor(color)
        Log.e(TAG, "updateViewColor: ")
        try {
            screenWidth = logoImageView!!.width.toFloat()
            screenHeight = logoImageView!!.height.toFloat()
            LogoImageUtils.currentBitmap =
                DensityUtils.cropBitmap(
                    bitmap,
                    screenWidth.toInt(),
                    screenHeight.toInt()
                )
            isNewLogo = false
            // The logo's ratio stays known for a later online background's crop.
            cropRatio = cropRatio ?: imagePath?.ifEmpty { null }
            imagePath = ""
            currentMode = "1"
            profilePath = "Temp_Path"
            colorHex = ""
            this@Logo_Editor.showBitmap(
                LogoImageUtils.currentBitmap,
                "nonCreated"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The capture goes to ".temp.jpg" in external storage through the package's FileProvider.
     * "output" is the capture intent's output extra, so the camera writes there and the result
     * branch reads cameraImageFile.
     */
    fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraImageFile = File(Environment.getExternalStorageDirectory(), ".temp.jpg")
        val photoURI = FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".provider",
            cameraImageFile!!
        )
        intent.putExtra("output", photoURI)
        startActivityForResult(intent, RESULT_LOAD_IMAGE)
    }

    /**
     * A chooser over image pickers; the result returns under RESULT_LOAD_IMAGE_app.
     */
    fun openGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = "android.intent.action.PICK"
        startActivityForResult(
            Intent.createChooser(
                intent,
                this.resources.getString(R.string.select_picture)
            ),
            RESULT_LOAD_IMAGE_app
        )
    }

    /**
     * Shown when a saved sticker's file is missing. OK runs FinishEditorClickListener and Continue
     * only dismisses.
     */
    fun showErrorDialog() {
        val dialog = Dialog(this, R.style.ThemeWithCorners)
        // It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.logo_error_dialog)
        (dialog.findViewById<View>(R.id.txterorr) as TextView).typeface =
            secondaryTypeface
        (dialog.findViewById<View>(R.id.txt) as TextView).typeface = primaryTypeface
        val okButton = dialog.findViewById<View>(R.id.btn_ok_e) as Button
        okButton.typeface = primaryTypeface
        okButton.setOnClickListener(FinishEditorClickListener(this))
        val continueButton = dialog.findViewById<View>(R.id.btn_conti) as Button
        continueButton.typeface = primaryTypeface
        continueButton.setOnClickListener(DismissDialogClickListener(dialog))
        dialog.show()
    }


    /**
     * Shadow colour goes to each selected text.
     */
    fun applyTextShadowColor(color: Int) {
        for (i in 0 until canvasLayout!!.childCount) {
            val childAt = canvasLayout!!.getChildAt(i)
            if (childAt is LogoTextView && childAt.isBorderVisible()) {
                childAt.setShadowColor(color)
            }
        }
    }

    /**
     * A colour background replaces any drawable: bgDrawable becomes "0", and the alpha comes from
     * the background alpha bar.
     */
    fun applyTextBackgroundColor(color: Int) {
        for (i in 0 until canvasLayout!!.childCount) {
            val childAt = canvasLayout!!.getChildAt(i)
            if (childAt is LogoTextView && childAt.isBorderVisible()) {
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
        // A design using an overlay or texture gets its texture bar back here.
        if (isNewLogo) {
            handleTailsLayout!!.visibility = View.VISIBLE
        }
        // The bottom container is revealed only if hidden, after clearing stale animations so the
        // new one plays.
        if (bottomPanelContainer!!.visibility == View.GONE) {
            bottomPanelContainer!!.clearAnimation()
            panelLayout!!.clearAnimation()
            bottomPanelContainer!!.visibility = View.VISIBLE
            bottomPanelContainer!!.startAnimation(showAnimation)
        }
        stickerLayout!!.clearAnimation()
        panelLayout!!.clearAnimation()
        // Clearing the selection last means no item keeps its border once the main panel is up.
        clearViewSelection()
        slideOutSidebar()
    }

    // Shows the hint only the first time, then stores that it was shown.
    fun showIntroOnce() {
        if (logoPreference!!.getInt(
                LogoImageUtils.keyOnTimeHint,
                0
            ) == 0
        ) {
            logoPreference!!.putInt(LogoImageUtils.keyOnTimeHint, 1)
            Handler().postDelayed(LayoutApplyRunnable(this), 1000)
        }
    }


    /**
     * Set through setEditing.
     */
    var fillEnabled = false
    var mainLayout: RelativeLayout? = null
    var textShowLayout: LinearLayout? = null
    var toolsLayout: RelativeLayout? = null
    var sizeLabel: TextView? = null
    var bottomBar2_effects: TextView? = null
    var backgroundSeekBar: SeekBar? = null
    var backgroundSeekBar2: SeekBar? = null
    /**
     * Background path of a saved design, or "". BitmapLoadTask compares it with "".
     */
    var backgroundPath: String? = ""
    /**
     * A cancellable dialog; its yes button goes to ExitDialogConfirmListener with the dialog.
     */
    fun showExitDialog() {
        val dialog = Dialog(this, R.style.ThemeWithCorners)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.logo_errorr_dialog)
        val textView = dialog.findViewById<TextView>(R.id.txt_free)
        val button = dialog.findViewById<Button>(R.id.btn_yes)
        (dialog.findViewById<View>(R.id.txterorr) as TextView).typeface = secondaryTypeface
        textView.typeface = secondaryTypeface
        button.typeface = secondaryTypeface
        button.setOnClickListener(ExitDialogConfirmListener(this, dialog))
        dialog.show()
    }

    /**
     * "Leave" runs ExitPromptListener(0) and "Save" runs ExitPromptListener(1).
     */
    fun showUnsavedDialog() {
        SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Are you sure?").setContentText("We notice that your work not saved! Please Tap \"SAVE\" to save your creation").setCancelText("Leave").setConfirmText("Save").setCancelClickListener(ExitPromptListener(0, this)).setConfirmClickListener(ExitPromptListener(1, this)).show()
    }

    /**
     * The cancel button is labelled "Reset" and runs EditorRestartCallback; the confirm button,
     * labelled "Cancel", gets no listener here.
     */
    fun showResetDialog() {
        SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Are you sure?").setContentText("Refreshing your templates!").setCancelText("Reset").setConfirmText("Cancel").setCancelClickListener(EditorRestartCallback(this))
                .show()
    }

    /**
     * Back handling undoes one layer per press, in order. The fragment back stack comes first,
     * then the open editing panel, then the background and bottom panels. The unsaved-work prompt
     * appears only when nothing else was closed.
     */
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        // Any stacked fragment is popped first and nothing else happens on that press.
        if (fragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStack()
        } else {
            // With the text panel open, Back acts only if its tool panel is visible; otherwise it
            // falls through to the unsaved prompt.
            if (this.panelLayout!!.visibility == View.VISIBLE) {
                if (this.toolPanel!!.visibility == View.VISIBLE) {
                    hideToolsPanel()
                    centerScrollView()
                    return
                }
            } else if (this.stickerLayout!!.visibility == View.VISIBLE) {
                if (this.bottomPanelContainer!!.visibility == View.VISIBLE) {
                    hideBottomPanel()
                    centerScrollView()
                    return
                }
            } else {
                // With neither tool layout open, the sticker, bottom, effects and background
                // panels and then the sidebar close in that order, one per press.
                if (this.stickerPanel!!.visibility == View.VISIBLE) {
                    this.stickerPanel!!.visibility = View.GONE
                    this.doneButton!!.visibility = View.VISIBLE
                    // The add-sticker tab loses its highlight background when the sticker panel
                    // closes.
                    this.addStickerLayout!!.setBackgroundResource(R.drawable.logo_trans_bg)
                    layersToggle?.visibility = View.VISIBLE
                    return
                }
                if (this.bottomPanelContainer!!.visibility == View.VISIBLE) {
                    Log.e("onBackPressed", "==1==")
                    this.bottomPanelContainer!!.startAnimation(hideAnimation)
                    this.bottomPanelContainer!!.visibility = View.GONE
                    return
                }
                if (this.effectsPanel!!.visibility == View.VISIBLE) {
                    Log.e("onBackPressed", "==2==")
                    this.effectsPanel!!.startAnimation(hideAnimation)
                    this.effectsPanel!!.visibility = View.GONE
                    return
                }
                if (this.backgroundPanel!!.visibility == View.VISIBLE) {
                    Log.e("onBackPressed", "==3==")
                    this.doneButton!!.visibility = View.VISIBLE
                    this.backgroundPanel!!.startAnimation(hideAnimation)
                    this.backgroundPanel!!.visibility = View.GONE
                    return
                }
                val sidebar = frameLayoutSidebar
                if (sidebar != null && sidebar.visibility == View.VISIBLE) {
                    this.doneButton!!.visibility = View.VISIBLE
                    // Slides the sidebar out over 200 ms; EditorPreviewResetTask runs when it
                    // ends.
                    frameLayoutSidebar?.animate()?.translationX(-(frameLayoutSidebar?.right ?: 0).toFloat())?.setDuration(200.toLong())?.setInterpolator(AccelerateInterpolator())?.start()
                    Handler().postDelayed(EditorPreviewResetTask.INSTANCE, 200.toLong())
                    return
                }
            }
            showUnsavedDialog()
        }
    }

    /**
     * Runs pending finalizers and asks for collection twice; the VM may ignore both requests.
     */
    fun forceGc() {
        System.runFinalization()
        Runtime.getRuntime().gc()
        System.gc()
    }

    /**
     * Pauses the intro sound, drops view and adapter references, clears the item and list
     * contents, starts EditorSleepRunnable on a new thread, clears Glide's memory cache and asks
     * for collection. Any Throwable in these steps is only logged, so the final forceGc still
     * runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (this.logoMediaPlayer != null) {
                this.logoMediaPlayer?.pause()
            }
            this.fontAdapter = null
            this.selectArtworkLayout = null
            this.selectBackgroundLayout = null
            this.selectEffectLayout = null
            this.addStickerLayout = null
            this.footerLayout = null
            this.addTextLayout = null
            this.effectViewLayout = null
            this.filterPanelLayout = null
            this.mainLayout = null
            this.removeSelectionLayout = null
            this.effectTab = null
            this.effectsPanel = null
            this.stickerPanel = null
            this.handleTailsLayout = null
            this.panelLayout = null
            this.stickerLayout = null
            this.hideAnimation = null
            this.showAnimation = null
            this.stickerAlphaSeekBar = null
            this.hueSeekBar = null
            this.backgroundSeekBar = null
            this.backgroundSeekBar2 = null
            this.lineSpacingSeekBar = null
            this.shadowBlurSeekBar = null
            this.shadowSeekBar = null
            this.letterSpacingSeekBar = null
            this.toolPanel = null
            this.bottomPanelContainer = null
            this.blurSeekBar = null
            this.backgroundPanel = null
            this.overlayImage = null
            this.guideLines = null
            this.primaryTypeface = null
            this.secondaryTypeface = null
            this.selectedView = null
            this.lastClickedView = null
            this.paletteColors = null
            this.doneButton = null
            this.scrollView = null
            if (this.itemMap != null) {
                this.itemMap!!.clear()
            }
            if (this.textInfoList != null) {
                this.textInfoList!!.clear()
            }
            if (this.stickerList != null) {
                this.stickerList!!.clear()
            }
            if (this.filterList != null) {
                this.filterList!!.clear()
            }
            this.fontsShowLayout = null
            this.colorsShowLayout = null
            this.textShowLayout = null
            this.backgroundShowLayout = null
            this.controlsShowLayout = null
            this.stickerColorLayout = null
            this.dialogLayout = null
            this.colorShowLayout = null
            this.toolsLayout = null
            this.fontsCurveLayout = null
            this.editTextButton = null
            this.duplicateTextImageView = null
            this.fontAdapter = null
            this.backButton = null
            this.logoManager = null
            Thread(EditorSleepRunnable(this)).start()
            Glide.get(this).clearMemory()
            forceGc()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        forceGc()
    }

    override fun onPause() {
        super.onPause()
        // The footer animation stops while the screen is paused.
        if (this.animationDrawable != null && this.animationDrawable!!.isRunning) {
            this.animationDrawable!!.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        // And starts again on resume, unless it is already running.
        if (this.animationDrawable != null && !this.animationDrawable!!.isRunning) {
            this.animationDrawable!!.start()
        }
    }

    fun setTextColorIndex(i: Int) {
        this.canvasHeight = i
    }

    // The same JVM name as isEditing's setter, so it is compiled under another.
    @JvmName("updateEditing")
    fun setEditing(editing: Boolean) {
        this.fillEnabled = editing
    }

    fun setTouchEnabled(enabled: Boolean) {}

    fun getTextValueUnused(): String? {
        return this.fontName
    }

    /**
     * Opens the tools for the touched item. Both control containers are forced visible when the
     * item differs from the one a tools toggle recorded. A text opens panelLayout and posts
     * DragStickerTask(0); a sticker opens stickerLayout, with the colour or hue layout, and posts
     * DragStickerTask(1).
     */
    fun onItemTouch(view: View, motionEvent: MotionEvent) {
        if (this.lastClickedView !== this.selectedView) {
            this.bottomPanelContainer!!.visibility = View.VISIBLE
            this.toolPanel!!.visibility = View.VISIBLE
        }
        if (view is LogoTextView) {
            view.rotation
            if (this.panelLayout!!.visibility == View.GONE) {
                this.panelLayout!!.visibility = View.VISIBLE
                this.panelLayout!!.startAnimation(this.showAnimation)
                this.panelLayout!!.post(DragStickerTask(0, this, view))
            }
            // A textAlphaValue of 0 leaves the seek bar where it was instead of resetting it.
            if (this.textAlphaValue != 0) {
                this.textAlphaSeekBar?.progress = this.textAlphaValue
            }
        }
        if (view is ImageStickerView && this.stickerLayout!!.visibility == View.GONE) {
            // The colour type goes through a string template, so a null stColorType becomes "null"
            // and takes the else branch, showing stickerHueLayout.
            if ("${view.stColorType}" == "white") {
                this.stickerColorLayout!!.visibility = View.VISIBLE
                this.stickerHueLayout!!.visibility = View.GONE
            } else {
                this.stickerColorLayout!!.visibility = View.GONE
                this.stickerHueLayout!!.visibility = View.VISIBLE
            }
            this.stickerLayout!!.visibility = View.VISIBLE
            this.stickerLayout!!.startAnimation(this.showAnimation)
            this.stickerLayout!!.post(DragStickerTask(1, this, view))
        }
        // Guide lines close once the tools for the item are open.
        if (this.guideLines!!.visibility == View.VISIBLE) {
            this.guideLines!!.visibility = View.GONE
        }
        if (this.bottomPanelContainer!!.visibility == View.GONE) {
            this.bottomPanelContainer!!.startAnimation(this.hideAnimation)
            this.bottomPanelContainer!!.visibility = View.GONE
        }
    }

    // Hides the guide lines and turns off the selection border of every text and sticker on the canvas.
    fun clearViewSelection() {
        this.guideLines!!.visibility = View.GONE
        val layout = canvasLayout
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is LogoTextView) {
                    childAt.setBorderVisibility(false)
                }
                if (childAt is ImageStickerView) {
                    childAt.setBorderVisibility(false)
                }
            }
        }
    }

    /**
     * Writes backgroundPath, the same field as updateBackgroundPath.
     */
    fun setSavedPath(path: String?) {
        this.backgroundPath = path
    }

    override fun onClear() {
    }

    /**
     * Recentres the canvas, closes the sticker and text tool layouts with the slide-down
     * animation, and hides the guide lines.
     */
    override fun onDeselect() {
        centerScrollView()
        if (this.stickerLayout!!.visibility == View.VISIBLE) {
            this.stickerLayout!!.startAnimation(this.hideAnimation)
            this.stickerLayout!!.visibility = View.GONE
        }
        if (this.panelLayout!!.visibility == View.VISIBLE) {
            this.panelLayout!!.startAnimation(this.hideAnimation)
            this.panelLayout!!.visibility = View.GONE
        }
        this.guideLines!!.visibility = View.GONE
    }

    override fun onRelease() {
    }

    /**
     * Opens this app's system details page, where permissions are granted.
     */
    fun openAppSettings() {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", this.packageName, null as String?)
        this.startActivityForResult(intent, 101)
    }

    fun onIndexChanged(i: Int) {
    }

    fun onPositionChanged(i: Int) {
    }

    val currentProgressDialog: ProgressDialog?
        get() = progressDialog

    val isUndoEnabled: Boolean
        get() = elementsLoaded

    val isReady: Boolean
        get() = colorChanged

    val currentText: String?
        get() = profilePath


    var zoomEnabled = false
    var fontValue: String? = null
    /**
     * Scale given to applyScale for each loaded item, with the canvas width.
     */
    var textScale = 1.0f
    var layoutWidth = 0
    var layoutHeight = 0
    var currentIndex = 0

    var previewImageView: ImageView? = null
    var middleImageView: ImageView? = null
    var rightImageView: ImageView? = null

    /**
     * The text background list's adapter; applySelectedView moves its selectedPosition to the
     * selected text's drawable.
     */
    var textBackgroundAdapter: ShadowHelper? = null
    var editorCallback: EditorCallback? = null

    /**
     * USER designs read in onCreate's saved-design path; LogoTemplateLoadTask reads the entry at
     * its position.
     */
    var filterList: MutableList<FilterItem> = ArrayList()
    // Applies the colour to whichever text or sticker view on the canvas is selected.
    fun applyColor(color: Int) {
        // With no canvas nothing is coloured and no field changes.
        if (canvasLayout == null) return

        for (i in 0..<canvasLayout!!.childCount) {
            val child = canvasLayout!!.getChildAt(i)
            if (child is LogoTextView) {
                val textView = child
                if (textView.isBorderVisible()) {
                    textView.setTvTextColor(color)
                    // A selected text and a selected sticker both take the colour; textColor and
                    // selectedColorIndex record it.
                    textColor = color
                    textColorPicker!!.setSelectedColor(color)
                }
            }
            if (child is ImageStickerView) {
                val sticker = child
                if (sticker.isBorderVisible()) {
                    sticker.setStColor(color)
                    selectedColorIndex = color
                    // Likewise, the sticker picker must be set before any sticker can be selected.
                    stickerColorPicker!!.setSelectedColor(color)
                }
            }
        }
    }

    val currentLogoManager: LogoManager?
        get() = logoManager

    /**
     * Hides the text tool panel with the up-arrow toggle and slides panelLayout down;
     * StickerDragTask runs after the layout pass.
     */
    fun hideToolsPanel() {
        textToolsToggle!!.animate().setDuration(500).start()
        textToolsToggle!!.setBackgroundResource(R.drawable.logo_text_drag_up)
        panelLayout!!.startAnimation(hideAnimation)
        toolPanel!!.visibility = View.GONE
        panelLayout!!.requestLayout()
        panelLayout!!.postInvalidate()
        panelLayout!!.post(StickerDragTask(this))
    }


    /**
     * Each highlight method tints its own label selected and the other seven normal, so a new tab
     * label needs a line in all eight.
     */
    fun highlightControlsTab() {
        controlsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        colorsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    fun highlightFontsTab() {
        controlsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        colorsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    fun highlightStyleTab() {
        controlsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        colorsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    /**
     * Refreshes the sidebar fragment when it exists.
     */
    override fun onEditorUpdated() {
        logoManager?.refresh()
    }

    fun getFontNameValue(): String? {
        return fontValue
    }

    fun highlightSpacingTab() {
        controlsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        colorsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    fun getPreviewBitmap2(): Bitmap? {
        return currentBitmap
    }

    fun highlightCurveTab() {
        controlsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        colorsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    fun getStickers(): ArrayList<Logo_StickerInfo> {
        return stickerList
    }

    fun highlightColorsTab() {
        controlsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        colorsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    fun getFilters(): MutableList<FilterItem> {
        return filterList
    }

    fun highlightShadowTab() {
        controlsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        colorsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
    }

    fun getTextInfos(): ArrayList<Logo_TextInfo> {
        return textInfoList
    }

    fun highlightBackgroundTab() {
        controlsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontsControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        fontStyleLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        colorsTabLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        curveLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        spacingLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        shadowTab!!.setTextColor(resources.getColor(R.color.tabtextcolor_normal))
        bgControlLabel!!.setTextColor(resources.getColor(R.color.tabtextcolor_selected))
    }


    var canvasContainer: RelativeLayout? = null
    var controlsHideLayout: LinearLayout? = null

    lateinit var contentLayout: RelativeLayout
    // The template or saved design being placed on the canvas: editMode is 0 for a saved design,
    // whose texts and stickers are rows of logoId, and 1 for a template, whose texts and stickers
    // come in the intent.
    var editMode = 0
    /**
     * Id of the open design, set by LogoTemplateLoadTask; with editMode 0, ElementLoaderTask reads
     * that design's text and sticker rows by it.
     */
    var logoId = 0
    /**
     * A saved design's ratio; getTemplateName prefers it over imagePath.
     */
    var ratio: String? = null
    var logoText: String? = null
    var logoFontSize: String? = null
    var logoAlignment: String? = null
    /**
     * Items placed or attempted; both loaders compare it with itemMap's size to know when loading
     * is complete.
     */
    var loadedCount = 0
    /**
     * Offset given to every loaded sticker through setCanvasOffset.
     */
    var canvasOffsetX = 0f
    var canvasOffsetY = 0f
    // The logo's ratio: a reopened design's own, else the one it was opened with.
    fun getTemplateName(): String = ratio ?: imagePath ?: ""

    // The shadow-direction buttons act on the selected texts.
    private fun forActiveTexts(action: (LogoTextView) -> Unit) {
        // A null canvas returns before any action runs.
        val layout = canvasLayout ?: return
        for (i in 0 until layout.childCount) {
            val childAt = layout.getChildAt(i)
            if (childAt is LogoTextView && childAt.isBorderVisible()) action(childAt)
        }
    }

    fun shadowTop() = forActiveTexts { it.shadowTop() }

    fun shadowBottom() = forActiveTexts { it.shadowBottom() }

    fun shadowLeft() = forActiveTexts { it.shadowLeft() }

    fun shadowRight() = forActiveTexts { it.shadowRight() }

    // What the listeners keep on and read from the editor.
    // The saved logo's file, written by SaveImageTask.
    var savedUri: String? = null

    // Set by the save's dismiss listener while it stores a design.
    var isPending = false

    // A picked picture could not be loaded as a sticker.
    fun onImageLoadFailed() = Toast.makeText(this, R.string.picUpImg, Toast.LENGTH_SHORT).show()

    // Cleared when the add-text dialog closes.
    var isDialogShowing = false

    /**
     * True when the purchase was found at the last billing update.
     */
    fun isPremium(): Boolean = colorPicked

    // What the save's dismiss listener stores of the design (FilterItem, read back by
    // LogoTemplateLoadTask).
    fun getLogoTitle(): String = if (bottomText != "") bottomText else bottomTextValue

    /**
     * A saved design's alignment, or "" when none was loaded.
     */
    fun getAlignment(): String = logoAlignment ?: ""

    /**
     * Canvas width in pixels, the width applyScale receives for every loaded item.
     */
    fun getCanvasWidth(): Float = bitmapLayout!!.width.toFloat()

    /**
     * Does no work in the background; onPostExecute then clears canvasLayout on the main thread
     * and starts ElementLoaderTask for logoId.
     */
    inner class BitmapLoadTask : AsyncTask<String, Void, String> {

        constructor(logoEditor: Logo_Editor, bitmap: Bitmap?, imageView: ImageView?) : super()

        override fun onPreExecute() {}

        override fun doInBackground(vararg strArr: String): String {
            return "yes"
        }

        override fun onPostExecute(result: String) {
            val layout = canvasLayout
            layout?.removeAllViews()
            // Every branch starts ElementLoaderTask with logoId, whatever the folder and file
            // checks find.
            if (backgroundPath == "") {
                ElementLoaderTask().execute("$logoId")
            } else {
                val stickerFolder = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".Poster Design Stickers/category1"
                )
                if (stickerFolder.exists()) {
                    if (stickerFolder.listFiles().size >= 7) {
                        ElementLoaderTask().execute("$logoId")
                    } else if (File(backgroundPath).exists()) {
                        ElementLoaderTask().execute("$logoId")
                    } else {
                        ElementLoaderTask().execute("$logoId")
                    }
                } else if (File(backgroundPath).exists()) {
                    ElementLoaderTask().execute("$logoId")
                } else {
                    ElementLoaderTask().execute("$logoId")
                }
            }
        }


    }

    /**
     * Loads a saved design's header. onPreExecute shows the progress dialog, doInBackground copies
     * the FilterItem at position into the editor's fields, and onPostExecute loads the background
     * for USER designs.
     */
    inner class LogoTemplateLoadTask : AsyncTask<String, Void, Boolean>() {
        var position: Int = 0
        var imgUri: String = "1"

        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = ProgressDialog(this@Logo_Editor)
            progressDialog?.setMessage(
                this@Logo_Editor.resources.getString(
                    R.string.plzwait
                )
            )
            progressDialog?.setCancelable(false)
            progressDialog?.show()
        }

        override fun doInBackground(vararg strArr: String): Boolean {
            // With editMode 0 the position is the first argument, else 0.
            position = if (editMode == 0) strArr[0].toInt() else 0
            val filters = filterList!!
            val logoItem = filters[position]
            logoId = logoItem.id

            imagePath = logoItem.imagePath
            bottomText = logoItem.bottomText
            textAlpha = logoItem.alpha
            currentTab = logoItem.tabIndex
            ratio = logoItem.ratio
            val rotationText = logoItem.rotationText
            backgroundPath = logoItem.imageUrl
            shadowPanelMode = logoItem.optionIndex
            logoFontSize = logoItem.fontSize
            logoAlignment = logoItem.alignment
            // rotationText must be an integer string, or toInt throws NumberFormatException inside
            // the task.
            textureProgress = rotationText.toInt()
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            val imgUriStr = imgUri.toInt().toString()
            val type = filterList!![position].type
            // Only USER designs load a background; other types leave the dialog up.
            if (type == "USER") {
                // editMode 1 fetches logoText through loadProfileImage; editMode 0 reads
                // backgroundPath through loadTempBitmap. Both pass "created", so the items are
                // placed after the background.
                if (editMode != 0) {
                    loadProfileImage(getTemplateName(), imgUriStr, this@Logo_Editor.logoText, "created")
                } else {
                    loadTempBitmap(getTemplateName(), imgUriStr, backgroundPath, "created")
                }
            }
        }
    }

    /**
     * Builds itemMap in the background, then places views on the main thread. editMode 0 reads
     * rows for logoId; otherwise the template's percent-based lists are converted to canvas
     * pixels.
     */
    private inner class ElementLoaderTask : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg strArr: String): Boolean {
            val dbHelper = DbHelper.getInstance(applicationContext)
            val textDataItems: ArrayList<TextItemData>
            val stickerItems: ArrayList<StickerInfo>
            if (editMode == 0) {
                textDataItems = dbHelper.getTextItems(logoId)
                stickerItems = dbHelper.getItemsOfType(logoId, "STICKER")
            } else {
                textDataItems = ArrayList()
                stickerItems = ArrayList()
                // In edit mode both stickerList and textInfoList must be non-null. Each field is turned
                // into text and then parsed, so any value that is not numeric throws
                // NumberFormatException.
                val stickerCount: Int = stickerList!!.size
                for (i in 0 until stickerCount) {
                    // Width and height treat the stored values as far-edge percentages: posX 10
                    // and width 30 on a 900 px canvas give 180.
                    val width = toCanvasWidth(
                        stickerList!![i].posX.toString().toFloat(),
                        stickerList!![i].width.toString().toFloat()
                    )
                    val height = toCanvasHeight(
                        stickerList!![i].posY.toString().toFloat(),
                        stickerList!![i].height.toString().toFloat()
                    )
                    // Very small stickers are enlarged to a minimum size
                    val stickerWidth = if (width < 10) 20 else if (width > 10 && width <= 20) 35 else width
                    val stickerHeight =
                        if (height < 10) 20 else if (height > 10 && height <= 20) 35 else height
                    val path =
                        if (stickerList!![i].imagePath != null) stickerList!![i].imagePath else ""
                    // A null or empty rotation gives 0.
                    val rotate = if (stickerList!![i].rotation != null) {
                        if (stickerList!![i].rotation != "") {
                            stickerList!![i].rotation.toString().toFloat()
                        } else 0.0f
                    } else 0.0f
                    // Every template sticker is "colored" at full opacity, with no sticker name
                    // and its image path as stickerPath.
                    val stickerInfo = StickerInfo(
                        logoId,
                        toCanvasX(stickerList!![i].posX.toString().toFloat()),
                        toCanvasY(stickerList!![i].posY.toString().toFloat()),
                        stickerWidth,
                        stickerHeight,
                        rotate,
                        0F,
                        "",
                        "STICKER",
                        stickerList!![i].order.toString().toInt(),
                        0,
                        255,
                        0,
                        0,
                        0,
                        0,
                        path ?: "",
                        "colored",
                        1,
                        0,
                        stickerList!![i].color ?: "",
                        "",
                        "",
                        null,
                        null
                    )
                    stickerItems.add(stickerInfo)
                }

                val textCount = textInfoList!!.size
                // Each template text gets alpha 100 and black shadow and background, with its
                // height from toTextHeight, 1.5 times the span.
                for (i in 0 until textCount) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    val textItemData = TextItemData(
                        logoId,
                        textInfoList!![i].text ?: "",
                        textInfoList!![i].font ?: "",
                        Color.parseColor(textInfoList!![i].color),
                        100,
                        Color.BLACK,
                        0,
                        "0",
                        Color.BLACK,
                        0,
                        toCanvasX(textInfoList!![i].posX.toString().toFloat()),
                        toCanvasY(textInfoList!![i].posY.toString().toFloat()),
                        toCanvasWidth(
                            textInfoList!![i].posX.toString().toFloat(),
                            textInfoList!![i].width.toString().toFloat()
                        ),
                        toTextHeight(
                            textInfoList!![i].posY.toString().toFloat(),
                            textInfoList!![i].height.toString().toFloat()
                        ),
                        textInfoList!![i].rotation.toString().toFloat(),
                        "TEXT",
                        textInfoList!![i].order.toString().toInt(),
                        0,
                        0,
                        0,
                        0,
                        0,
                        "",
                        "",
                        ""
                    )
                    textDataItems.add(textItemData)
                }
            }
            dbHelper.close()
            // The map is rebuilt on each run. Texts and stickers go in by their order, so a
            // sticker whose order matches a text's replaces that text entry.
            itemMap = HashMap()
            for (item in textDataItems) {
                val textItemData = item
                val map = itemMap!!
                map[textItemData.order] = textItemData
            }
            for (sticker in stickerItems) {
                val stickerInfo = sticker
                val map = itemMap!!
                map[stickerInfo.order] = stickerInfo
            }
            return true
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        // Places the saved text and sticker items on the canvas in key order when the task ends
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            try {
                // The dialog is dismissed here first; the dismiss at the end runs again once all
                // items are in.
                progressDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val keys = itemMap!!.keys
            val sortedKeys = ArrayList<Int>(keys)
            // Ascending keys, so the lowest order is added first and drawn at the bottom.
            Collections.sort(sortedKeys)
            val size = sortedKeys.size
            for (index in 0 until size) {
                val element = itemMap!![sortedKeys[index]]
                if (element is StickerInfo) {
                    val stickerInfo = element
                    val urlPath = stickerInfo.stickerPath
                    // An empty stickerPath means the sticker has no file, so it is built straight
                    // from its info.
                    if (urlPath == "") {
                        try {
                            val view = ImageStickerView(this@Logo_Editor)
                            canvasLayout!!.addView(view)
                            view.setCanvasOffset(canvasOffsetX, canvasOffsetY)
                            view.setCanvasBounds(
                                bitmapLayout!!.width.toFloat(),
                                bitmapLayout!!.height
                            )
                            view.fromAddText = false
                            view.setStickerInfo(stickerInfo)
                            view.id = IdGenerator.nextId()
                            // Scaled to the canvas width and textScale, as every loaded item is.
                            view.applyScale(getCanvasWidth(), textScale)
                            view.setOnTouchCallbackListener(this@Logo_Editor)
                            view.setBorderVisibility(false)
                            view.isMultiTouchEnabled = view.setDefaultTouchListener(false)
                            // Counted here, and the continue skips the shared count at the loop's
                            // end, so each item counts once.
                            loadedCount = loadedCount + 1
                            continue
                        } catch (e: ArrayIndexOutOfBoundsException) {
                            e.printStackTrace()
                            continue
                        }
                    } else {
                        val dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        val dir = File(dcimDir, ".Poster Design Stickers/category1")
                        // The folder is created if missing; if that fails, a toast shows and this
                        // and every later item stay unplaced.
                        if (!dir.exists()) {
                            if (!dir.mkdirs()) {
                                Log.d("", "Can't create directory to save image.")
                                Toast.makeText(this@Logo_Editor, this@Logo_Editor.resources.getString(R.string.create_dir_err), Toast.LENGTH_SHORT).show()
                                return
                            }
                        }
                        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        val folderPath = File(dcim, ".Poster Design Stickers/category1")
                        if (folderPath.exists()) {
                            val existedFile = File(urlPath)
                            if (!existedFile.exists()) {
                                // A missing file whose name without ".png" is under 7 characters,
                                // like "star.png", is exported by ElementImageLoadTask, which adds
                                // the view and counts it later. Longer names show the error dialog
                                // once.
                                if (existedFile.name.replace(".png", "").length < 7) {
                                    elementsLoaded = false
                                    ElementImageLoadTask(element).execute(urlPath)
                                    continue
                                } else if (visibleFlag) {
                                    elementsLoaded = true
                                    showErrorDialog()
                                    visibleFlag = false
                                }
                            } else {
                                // An existing file becomes a sticker at once, unselected.
                                val view = ImageStickerView(this@Logo_Editor)
                                canvasLayout!!.addView(view)
                                view.setCanvasOffset(canvasOffsetX, canvasOffsetY)
                                view.setCanvasBounds(
                                    bitmapLayout!!.width.toFloat(),
                                    bitmapLayout!!.height
                                )
                                view.fromAddText = false
                                view.isMultiTouchEnabled = view.setDefaultTouchListener(false)
                                view.setStickerInfo(stickerInfo)
                                view.id = IdGenerator.nextId()
                                view.applyScale(getCanvasWidth(), textScale)
                                view.setOnTouchCallbackListener(this@Logo_Editor)
                                view.setBorderVisibility(false)
                            }
                        } else {
                            val existedFile = File(urlPath)
                            if (!existedFile.exists()) {
                                if (existedFile.name.replace(".png", "").length < 7) {
                                    elementsLoaded = false
                                    ElementImageLoadTask(element).execute(urlPath)
                                    continue
                                } else if (visibleFlag) {
                                    elementsLoaded = true
                                    showErrorDialog()
                                    visibleFlag = false
                                }
                            } else {
                                val view = ImageStickerView(this@Logo_Editor)
                                canvasLayout!!.addView(view)
                                view.setCanvasOffset(canvasOffsetX, canvasOffsetY)
                                view.setCanvasBounds(
                                    bitmapLayout!!.width.toFloat(),
                                    bitmapLayout!!.height
                                )
                                view.fromAddText = false
                                view.isMultiTouchEnabled = view.setDefaultTouchListener(false)
                                view.setStickerInfo(stickerInfo)
                                view.id = IdGenerator.nextId()
                                view.applyScale(getCanvasWidth(), textScale)
                                view.setOnTouchCallbackListener(this@Logo_Editor)
                                view.setBorderVisibility(false)
                            }
                        }
                    }
                } else {
                    // Texts are added unselected. Each copies its shadow and alpha into the editor
                    // fields, so the last text placed decides them.
                    val view = LogoTextView(this@Logo_Editor)
                    canvasLayout!!.addView(view)
                    view.setCanvasBounds(bitmapLayout!!.width.toFloat(), bitmapLayout!!.height)
                    view.setFromAddText(false)
                    val info = element as TextItemData?
                    view.setTextInfo(info!!, false)
                    view.id = IdGenerator.nextId()
                    view.applyScale(getCanvasWidth(), textScale)
                    view.setOnTouchCallbackListener(this@Logo_Editor)
                    view.setBorderVisibility(false)
                    textShadowProgress = info.shadowProg
                    textAlpha = info.textAlpha
                }
                loadedCount = loadedCount + 1
            }
            // The dialog is dismissed again and the canvas shakes only when the count matches the
            // map size and elementsLoaded() is true. The shake lasts 700 ms and repeat(1) plays it once
            // more.
            if (itemMap!!.size == loadedCount) {
                if (elementsLoaded) {
                    progressDialog?.dismiss()
                    YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(canvasLayout)
                }
            }
        }
    }

    /**
     * Exports one drawable sticker, named by the path argument, to storage, then adds its view. A
     * missing resource gives id 0, and decoding it yields null or throws; either way nothing is
     * written and the result is false.
     */
    private inner class ElementImageLoadTask(objk: Any) : AsyncTask<String, Void, Boolean>() {
        var name: String? = null

        var elementInfo: Any? = null

        init {
            this.elementInfo = objk
        }


        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg strArr: String): Boolean? {
            val assetpath = strArr[0]
            name = (elementInfo as StickerInfo).imageName
            try {
                val bm = BitmapFactory.decodeResource(
                    resources, resources.getIdentifier(
                        assetpath, "drawable", packageName
                    )
                )
                // saveBitmapAndScan writes the bitmap under the sticker's imageName; its result
                // tells onPostExecute whether to add the view.
                return if (bm != null) LogoImageUtils.saveBitmapAndScan(this@Logo_Editor, bm, name!!) else false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        override fun onPostExecute(isVecoded: Boolean?) {
            super.onPostExecute(isVecoded)
            // Counted whether or not the export worked; once the count equals itemMap's size,
            // elementsLoaded turns true.
            loadedCount = loadedCount + 1
            if (itemMap!!.size == loadedCount) {
                elementsLoaded = true
            }
            // Only a written image gets a view; it uses the StickerInfo as given, with multi-touch
            // off.
            if (isVecoded == true) {
                val imageStickerView = ImageStickerView(this@Logo_Editor)
                canvasLayout!!.addView(imageStickerView)
                imageStickerView.setCanvasOffset(
                    canvasOffsetX,
                    canvasOffsetY
                )
                val width = bitmapLayout!!.width
                val height = bitmapLayout?.height ?: 0
                imageStickerView.setCanvasBounds(
                    width.toFloat(),
                    height.toFloat()
                )
                imageStickerView.setStickerInfo(elementInfo as StickerInfo)
                imageStickerView.id = IdGenerator.nextId()
                imageStickerView.applyScale(getCanvasWidth(),  textScale)
                imageStickerView.setOnTouchCallbackListener(this@Logo_Editor)
                imageStickerView.setMultiTouchEnabled(false)
            }
            // The progress dialog is dismissed only when elementsLoaded() is true.
            if (elementsLoaded) {
                progressDialog?.dismiss()
            }
        }
    }



}
