package com.dorratra.logodesigner.logocreator.logo_activity

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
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
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_TextInfo
import com.dorratra.logodesigner.logocreator.logo_views.Logo_SaparateLine
import app.logo.listeners.EditorPreviewResetTask
import app.logo.listeners.EditorRestartCallback
import app.logo.listeners.EditorSleepRunnable
import app.logo.listeners.ExitDialogConfirmListener
import app.logo.snap.EditorCallback
import app.logo.text.LogoTextView
import app.logo.sticker.ImageStickerView
import app.logo.data.FilterItem
import app.logo.image.LogoManager
import app.logo.image.LogoImageCallback
import app.logo.image.LogoImageListener
import app.logo.picker.LogoPickerHost
import app.logo.picker.PickerResultListener
import app.logo.core.LogoViewListener
import unnamed.DragStickerTask
import unnamed.ExitPromptListener

/**
 * Editor screen for texts and stickers on a canvas. Most views are nullable fields that are
 * dereferenced with !!, so they must be bound before any touch, click or back press, and they are
 * nulled in onDestroy.
 */
class Logo_Editor : Logo_Base(), View.OnClickListener, LogoViewListener,
        SeekBar.OnSeekBarChangeListener, LogoPickerHost, LogoImageListener, LogoImageCallback, PickerResultListener,
        ImageStickerView.StickerTouchListener, LogoTextView.TextTouchListener {
    var fillEnabled = false
    var backLabel: TextView? = null
    var selectedView: View? = null
    var lastClickedView: View? = null
    var choiceItems: Array<String>? = null

    var fontSpacingEnabled: Boolean = false
    var duplicateTextImageView: ImageView? = null
    var effectToolsLayout: RelativeLayout? = null
    var handleTailsLayout: RelativeLayout? = null
    var guideLines: Logo_SaparateLine? = null
    var shadowLayout: RelativeLayout? = null
    var effectLayout: RelativeLayout? = null
    var effectTab: TextView? = null
    var backgroundLayout: RelativeLayout? = null
    var selectEffectLayout: RelativeLayout? = null
    var mainLayout: RelativeLayout? = null
    var panelLayout: RelativeLayout? = null
    var bottomLayout: RelativeLayout? = null
    var bottomBar2: LinearLayout? = null
    var colorPanel2: LinearLayout? = null
    var animationDrawable: AnimationDrawable? = null
    var showAnimation: Animation? = null
    var footerLayout: LinearLayout? = null
    var stickerLayout: RelativeLayout? = null
    var colorLayout: RelativeLayout? = null
    var backgroundShowLayout: LinearLayout? = null
    var hideAnimation: Animation? = null
    var textShowLayout: LinearLayout? = null
    var controlLayout: LinearLayout? = null
    var colorLayout2: RelativeLayout? = null
    var colorPanel: LinearLayout? = null
    var filterPanelLayout: LinearLayout? = null
    var frameLayout: RelativeLayout? = null
    var controlsShowStickerLayout: LinearLayout? = null
    var controlsShowLayout: LinearLayout? = null
    var toolPanel: LinearLayout? = null
    var bottomBar: LinearLayout? = null
    var fontsShowLayout: LinearLayout? = null
    var toolsLayout: RelativeLayout? = null
    var dialogLayout: LinearLayout? = null
    var colorLayout3: LinearLayout? = null
    var closeIcon: ImageView? = null
    var bottomPanelContainer: LinearLayout? = null
    var alignText: TextView? = null
    var fontStyleLabel: TextView? = null
    var colorText: TextView? = null
    var sizeLabel: TextView? = null
    var scrollView: ScrollView? = null
    var colorOpacityTextView: TextView? = null
    var colorBar: LinearLayout? = null
    var bottomBar2_effects: TextView? = null
    var alphaImage: ImageView? = null
    var backButton: ImageButton? = null
    var sizeSeekBar: SeekBar? = null
    var opacitySeekBar: SeekBar? = null
    var rotationSeekBar: SeekBar? = null
    var hueSeekBar: SeekBar? = null
    var backgroundSeekBar: SeekBar? = null
    var strokeSeekBar: SeekBar? = null
    var blurSeekBar: SeekBar? = null
    var letterSpacingSeekBar: SeekBar? = null
    var alphaSeekBar: SeekBar? = null
    var backgroundSeekBar2: SeekBar? = null
    var primaryTypeface: Typeface? = null
    var secondaryTypeface: Typeface? = null
    var canUndo = true
    var logoMediaPlayer: MediaPlayer? = null
    var editorHelper: EditorCallback? = null
    var fontName: String? = null
    var textShadowProgress: Int = 0
    /**
     * Starts at 100 until setAlphaValue replaces it.
     */
    var textAlpha = 100
    var canvasHeight: Int = 0
    var rotationValue: Int = 0
    var currentTab: Int = 0
    var backgroundPath: String? = null
    var imagePath: String? = null
    var profilePath = ""
    /**
     * The three lists start empty rather than null. onDestroy clears them but never nulls them.
     */
    var stickerList: ArrayList<Logo_StickerInfo>? = ArrayList()
    var textInfoList: ArrayList<Logo_TextInfo>? = ArrayList()
    var filterList: MutableList<FilterItem>? = ArrayList()
    var extraValues: HashMap<Int, Any>? = null
    var progressDialog: ProgressDialog? = null
    var colorChanged: Boolean = false
    var logoManager: LogoManager? = null

    companion object {
        /**
         * lateinit, so reading TAG before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var TAG: String
        @JvmField
        var appLogoImageView: ImageView? = null
        @JvmField
        var editingFrame: FrameLayout? = null
        @JvmField
        var canvasLayout: RelativeLayout? = null
    }

    /**
     * Cancelable, so back or an outside tap closes it without running the confirm listener. The
     * same typeface is applied to the title, body and button.
     */
    fun showErrorDialog2() {
        val dialog = Dialog(this, R.style.ThemeWithCorners)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.logo_errorr_dialog)
        val textView = dialog.findViewById<TextView>(R.id.txt_free)
        val button = dialog.findViewById<Button>(R.id.btn_yes)
        (dialog.findViewById<View>(R.id.txterorr) as TextView).typeface = getFontTypeface()
        textView.typeface = getFontTypeface()
        button.typeface = getFontTypeface()
        button.setOnClickListener(ExitDialogConfirmListener(this, dialog))
        dialog.show()
    }

    fun showUnsavedDialog() {
        c.a.a.o(this, 3).f("Are you sure?").d("We notice that your work not saved! Please Tap \"SAVE\" to save your creation").b("Leave").c("Save").a(ExitPromptListener(0, this)).b(ExitPromptListener(1, this)).show()
    }

    fun showResetDialog() {
        c.a.a.o(this, 3).f("Are you sure?").d("Refreshing your templates!").b("Reset").c("Cancel").a(EditorRestartCallback(this))
                .show()
    }

    /**
     * Back handling undoes one layer per press, in order. The fragment back stack comes first,
     * then the open editing panel, then the colour and bottom panels. The unsaved-work prompt
     * appears only when nothing else was closed.
     */
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStack()
        } else {
            // When panelLayout is visible but toolPanel is not, no other branch is tried and the
            // press falls through to showUnsavedDialog.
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
                // Each check returns after closing one panel, so several open panels need several
                // presses.
                if (this.bottomBar2!!.visibility == View.VISIBLE) {
                    this.bottomBar2!!.visibility = View.GONE
                    this.backLabel!!.visibility = View.VISIBLE
                    this.backgroundLayout!!.setBackgroundResource(R.drawable.logo_trans_bg)
                    appLogoImageView?.visibility = View.VISIBLE
                    return
                }
                if (this.bottomPanelContainer!!.visibility == View.VISIBLE) {
                    Log.e("onBackPressed", "==1==")
                    this.bottomPanelContainer!!.startAnimation(hideAnimation)
                    this.bottomPanelContainer!!.visibility = View.GONE
                    return
                }
                if (this.colorPanel2!!.visibility == View.VISIBLE) {
                    Log.e("onBackPressed", "==2==")
                    this.colorPanel2!!.startAnimation(hideAnimation)
                    this.colorPanel2!!.visibility = View.GONE
                    return
                }
                if (this.colorPanel!!.visibility == View.VISIBLE) {
                    Log.e("onBackPressed", "==3==")
                    this.backLabel!!.visibility = View.VISIBLE
                    this.colorPanel!!.startAnimation(hideAnimation)
                    this.colorPanel!!.visibility = View.GONE
                    return
                }
                val bg = editingFrame
                if (bg != null && bg.visibility == View.VISIBLE) {
                    this.backLabel!!.visibility = View.VISIBLE
                    // Slides the frame left by its own right edge, which takes it just off screen.
                    // The reset task is posted with the same 200 ms as the slide, so it runs once
                    // the frame has left view.
                    editingFrame?.animate()?.translationX(-(editingFrame?.right ?: 0).toFloat())?.setDuration(200.toLong())?.setInterpolator(AccelerateInterpolator())?.start()
                    Handler().postDelayed(EditorPreviewResetTask, 200.toLong())
                    return
                }
            }
            showUnsavedDialog()
        }
    }

    /**
     * runFinalization runs before the collection requests so pending finalizers can release
     * objects first. gc() is only a request to the runtime. Runtime.gc and System.gc are the same
     * call.
     */
    fun forceGc() {
        System.runFinalization()
        Runtime.getRuntime().gc()
        System.gc()
    }

    override fun onDestroy() {
        // super runs first, so everything below happens after the framework has torn down the
        // activity.
        super.onDestroy()
        // Any Throwable here is only printed, so a failure part way leaves the remaining fields
        // set. forceGc after the catch still runs either way, which means it runs twice on the
        // normal path.
        try {
            if (this.logoMediaPlayer != null) {
                this.logoMediaPlayer?.pause()
            }
            this.editorHelper = null
            this.effectToolsLayout = null
            this.bottomLayout = null
            this.selectEffectLayout = null
            this.backgroundLayout = null
            this.footerLayout = null
            this.frameLayout = null
            this.controlLayout = null
            this.filterPanelLayout = null
            this.mainLayout = null
            this.effectLayout = null
            this.effectTab = null
            this.colorPanel2 = null
            this.bottomBar2 = null
            this.handleTailsLayout = null
            this.panelLayout = null
            this.stickerLayout = null
            this.hideAnimation = null
            this.showAnimation = null
            this.alphaSeekBar = null
            this.hueSeekBar = null
            this.backgroundSeekBar = null
            this.backgroundSeekBar2 = null
            this.strokeSeekBar = null
            this.blurSeekBar = null
            this.letterSpacingSeekBar = null
            this.opacitySeekBar = null
            this.toolPanel = null
            this.bottomPanelContainer = null
            this.sizeSeekBar = null
            this.colorPanel = null
            this.alphaImage = null
            this.guideLines = null
            this.primaryTypeface = null
            this.secondaryTypeface = null
            this.selectedView = null
            this.lastClickedView = null
            this.choiceItems = null
            this.backLabel = null
            this.scrollView = null
            // The collections are emptied rather than dropped, which also releases the items they
            // hold.
            if (this.extraValues != null) {
                this.extraValues!!.clear()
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
            this.bottomBar = null
            this.textShowLayout = null
            this.backgroundShowLayout = null
            this.controlsShowLayout = null
            this.colorLayout = null
            this.dialogLayout = null
            this.colorBar = null
            this.toolsLayout = null
            this.colorLayout3 = null
            this.closeIcon = null
            this.duplicateTextImageView = null
            this.editorHelper = null
            this.backButton = null
            this.logoManager = null
            Thread(EditorSleepRunnable(this)).start()
            d.c.a.c_2.b(this).b()
            forceGc()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        forceGc()
    }

    override fun onPause() {
        super.onPause()
        // Stopped here and restarted in onResume, so the drawable only animates while the screen
        // is in the foreground. The isRunning checks keep repeated pause or resume calls from
        // restarting it.
        if (this.animationDrawable != null && this.animationDrawable!!.isRunning) {
            this.animationDrawable!!.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (this.animationDrawable != null && !this.animationDrawable!!.isRunning) {
            this.animationDrawable!!.start()
        }
    }

    fun setTextColorIndex(i: Int) {
        this.canvasHeight = i
    }

    fun setAlphaValue(i: Int) {
        this.textAlpha = i
    }

    fun setCurrentTab2(i: Int) {
        this.currentTab = i
    }

    fun setImagePath2(str: String?) {
        this.imagePath = str
    }

    fun setEditing(z: Boolean) {
        this.fillEnabled = z
    }

    fun setTouchEnabled(z: Boolean) {}

    fun getTextValueUnused(): String? {
        return this.fontName
    }

    fun setSelectedPosition(i: Int) {
        this.textShadowProgress = i
    }

    fun onItemTouch(logoTextView: View, motionEvent: MotionEvent) {
        // This is a reference comparison, so the panels open whenever the last clicked view is a
        // different object from the selected one.
        if (this.lastClickedView !== this.selectedView) {
            this.bottomPanelContainer!!.visibility = View.VISIBLE
            this.toolPanel!!.visibility = View.VISIBLE
        }
        if (logoTextView is LogoTextView) {
            logoTextView.rotation
            // The show animation and drag task run only when the panel goes from GONE to visible.
            // A second touch on an open panel does not replay them.
            if (this.panelLayout!!.visibility == View.GONE) {
                this.panelLayout!!.visibility = View.VISIBLE
                this.panelLayout!!.startAnimation(this.showAnimation)
                // Posting the task to the panel queues it until after this touch has been handled
                // and the panel has been made visible.
                this.panelLayout!!.post(DragStickerTask(0, this, logoTextView))
            }
            // A rotationValue of 0 leaves the seek bar where it was instead of resetting it.
            if (this.rotationValue != 0) {
                this.rotationSeekBar?.progress = this.rotationValue
            }
        }
        if (logoTextView is ImageStickerView && this.stickerLayout!!.visibility == View.GONE) {
            // The colour type goes through a string template, so a null stColorType becomes "null"
            // and takes the else branch, showing colorLayout2.
            if ("${logoTextView.stColorType}" == "white") {
                this.colorLayout!!.visibility = View.VISIBLE
                this.colorLayout2!!.visibility = View.GONE
            } else {
                this.colorLayout!!.visibility = View.GONE
                this.colorLayout2!!.visibility = View.VISIBLE
            }
            this.stickerLayout!!.visibility = View.VISIBLE
            this.stickerLayout!!.startAnimation(this.showAnimation)
            // Same deferral as the text branch; the 1 selects the sticker path.
            this.stickerLayout!!.post(DragStickerTask(1, this, logoTextView))
        }
        if (this.guideLines!!.visibility == View.VISIBLE) {
            this.guideLines!!.visibility = View.GONE
        }
        if (this.bottomPanelContainer!!.visibility == View.GONE) {
            this.bottomPanelContainer!!.startAnimation(this.hideAnimation)
            this.bottomPanelContainer!!.visibility = View.GONE
        }
    }

    // Hides the guide lines and turns off the selection border of every text and sticker on the canvas.
    fun removeSelection() {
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

    fun setSavedPath(str: String?) {
        this.backgroundPath = str
    }

    override fun onClear() {
    }

    override fun onDeselect() {
        // The scroll view is recentred before any panel is hidden.
        centerScrollView()
        if (this.stickerLayout!!.visibility == View.VISIBLE) {
            this.stickerLayout!!.startAnimation(this.hideAnimation)
            this.stickerLayout!!.visibility = View.GONE
        }
        if (this.panelLayout!!.visibility == View.GONE) {
            this.panelLayout!!.startAnimation(this.hideAnimation)
            this.panelLayout!!.visibility = View.GONE
        }
        this.guideLines!!.visibility = View.GONE
    }

    override fun onRelease() {
    }

    fun openAppSettings() {
        // The "package" scheme with this app's package name makes the settings screen open this
        // app's own details page.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", this.packageName, null as String?)
        // The result comes back in onActivityResult with request code 101.
        this.startActivityForResult(intent, 101)
    }

    fun onIndexChanged(i: Int) {
    }

    fun onPositionChanged(i: Int) {
    }

    val isSaved: Boolean
        get() = fontSpacingEnabled

    val currentProgressDialog: ProgressDialog?
        get() = progressDialog

    val isUndoEnabled: Boolean
        get() = canUndo

    val isReady: Boolean
        get() = colorChanged

    val currentText: String?
        get() = profilePath
}
