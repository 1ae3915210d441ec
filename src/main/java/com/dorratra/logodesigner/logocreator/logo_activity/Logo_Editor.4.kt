package com.dorratra.logodesigner.logocreator.logo_activity

import android.app.ProgressDialog
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdView
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Co
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_TextInfo
import com.dorratra.logodesigner.logocreator.logo_views.Logo_SaparateLine
import app.logo.listeners.EditorSelectionListener
import app.logo.listeners.EditorTextClickListener
import app.logo.listeners.EditorClickListener
import app.logo.listeners.EditorRedoClickListener
import app.logo.listeners.EditorOptionSelectListener
import app.logo.listeners.EditorDecYClickListener
import app.logo.listeners.EditorIncrYClickListener
import app.logo.listeners.EditorDecXClickListener
import app.logo.listeners.EditorIncrXClickListener
import app.logo.listeners.EditorDecYButtonListener
import app.logo.listeners.EditorIncrYButtonListener
import app.logo.listeners.EditorScrollPollRunnable
import app.logo.listeners.EditorPanelTransitionRunnable
import app.logo.listeners.EditorTaskRunnable
import app.logo.listeners.EditorTouchListener
import app.logo.listeners.EditorDecXButtonListener
import app.logo.listeners.EditorIncrXButtonListener
import app.logo.listeners.NoOpViewClickAction
import app.logo.listeners.NoOpViewClickReceiver
import app.logo.listeners.NoOpViewClickSink
import app.logo.listeners.NoOpClickListener1
import app.logo.listeners.NoOpClickListener2
import app.logo.listeners.NoOpClickListener3
import app.logo.listeners.NoOpClickListener4
import app.logo.listeners.NoOpClickListener5
import app.logo.listeners.NoOpClickListener6
import app.logo.listeners.NoOpClickListener7
import app.logo.listeners.NoOpViewClickListener
import app.logo.listeners.NoOpViewClickHandler
import app.logo.snap.EditorCallback
import app.logo.snap.ShadowAdapter
import app.logo.snap.OverlayAdapter
import app.logo.image.LogoManager
import app.logo.image.LogoActionCallback
import app.logo.image.LogoImageUtils
import app.logo.image.LogoPreferenceHelper
import app.logo.fragments.StickerFragment
import app.logo.fragments.CategoryFragment
import app.logo.text.LogoTextView
import app.logo.prefs.StorageHelper
import app.logo.helpers.DbHelper
import app.logo.helpers.FilterItem
import app.logo.helpers.StickerTouchListener
import app.logo.utils.DensityUtils
import app.logo.sticker.ImageStickerView
import app.logo.recycler.LogoPickerHost
import app.logo.recycler.PickerItemListener
import app.logo.recycler.RecyclerTouchListener
import app.logo.billing.BillingConnection
import app.logo.billing.BillingListener
import b.w.O
import java.lang.ref.WeakReference
import java.util.ArrayList
import uz.shift.colorpicker.LineColorPicker

/*
 * Logo editor screen. onCreate wires the views, sets up the seek bars,
 * the two fragments and the pickers, and then loads the requested logo.
 */
class Logo_Editor : Logo_Base(), View.OnClickListener, BillingListener, SeekBar.OnSeekBarChangeListener, LogoPickerHost, LogoPreferenceHelper, LogoActionCallback, PickerItemListener, ImageStickerView.ImageStickerListener, LogoTextView.LogoTextListener {


    /**
     * These fields are static. Every Logo_Editor instance overwrites them in onCreate, so they
     * always point at the views of the most recently created editor.
     */
    companion object {
        /**
         * TAG is lateinit, so reading it before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var TAG: String
        var previewImage: ImageView? = null
        var frameLayoutSidebar: FrameLayout? = null
        var canvasLayout2: RelativeLayout? = null
    }


    var cameraStickerButton: ImageView? = null
    var colorBackgroundButton: ImageView? = null
    var dragButton: ImageButton? = null
    var actionButton: ImageButton? = null
    var progressDialog: ProgressDialog? = null
    var backButton: ImageButton? = null
    var alphaImage: ImageView? = null
    var animationDrawable: AnimationDrawable? = null
    var selectEffectLayout: RelativeLayout? = null
    var primaryTypeface: Typeface? = null
    var alphaSeekBar: SeekBar? = null
    var bottomLayout: RelativeLayout? = null
    var secondaryTypeface: Typeface? = null
    var rotationSeekBar: SeekBar? = null
    var bitmapLayout: RelativeLayout? = null
    var spacingSeekBar: SeekBar? = null
    var colorLayout: RelativeLayout? = null
    var sizeSeekBar: SeekBar? = null
    var filterLayout: RelativeLayout? = null
    var adView: AdView? = null
    var opacitySeekBar: SeekBar? = null
    var stickerControlLayout: RelativeLayout? = null
    var colorHex: String? = null
    var logoMediaPlayer: MediaPlayer? = null
    var strokeSeekBar: SeekBar? = null
    var colorOpacityLayout: RelativeLayout? = null
    var blurSeekBar: SeekBar? = null
    var handleTailsLayout: RelativeLayout? = null
    var alphaSeekBar2: SeekBar? = null
    var colorLayout2: RelativeLayout? = null
    var guideLines: Logo_SaparateLine? = null
    var filterSeekBar: SeekBar? = null
    var effectLayout: RelativeLayout? = null
    var textColorPicker: LineColorPicker? = null
    var letterSpacingSeekBar: SeekBar? = null
    var stickerLayout: RelativeLayout? = null
    var strokeColorPicker: LineColorPicker? = null
    var bgAlphaSeekBar: SeekBar? = null
    var panelLayout: RelativeLayout? = null
    var centerLayout: RelativeLayout? = null
    var canvasLayout: RelativeLayout? = null
    var hueSeekBar: SeekBar? = null
    var backgroundLayout: RelativeLayout? = null
    var optionsLayout: RelativeLayout? = null
    var frameLayout: RelativeLayout? = null
    var backgroundShowLayout: LinearLayout? = null
    var backLabel: TextView? = null
    var effectToolsLayout: RelativeLayout? = null
    var colorBar: LinearLayout? = null
    var controlsShowStickerLayout: LinearLayout? = null
    var undoButton: ImageButton? = null
    var controlsShowLayout: LinearLayout? = null
    var closeIcon: ImageView? = null
    var redoButton: ImageButton? = null
    var fontsCurveLayout: LinearLayout? = null
    var duplicateTextImageView: ImageView? = null
    var fontsShowLayout: LinearLayout? = null
    var fontsSpacingLayout: LinearLayout? = null
    var bottomBar: LinearLayout? = null
    var colorPanel: LinearLayout? = null
    var logoManager: LogoManager? = null
    var bottomPanelContainer: LinearLayout? = null
    var footerLayout2: LinearLayout? = null
    var controlTextView: TextView? = null
    var shadowShowLayout: LinearLayout? = null
    var uiHandler: Handler? = null
    var controlsLayout: LinearLayout? = null
    var colorLayout3: LinearLayout? = null
    var hideRunnable: Runnable? = null
    var controlTextLabel: TextView? = null
    var colorPanel2: LinearLayout? = null
    var bottomBar2: LinearLayout? = null
    var positionId: Int = 0
    var toolPanel: LinearLayout? = null
    var categoryId: Int = 0
    var blurProgress: Int = 0
    var showAnimation: Animation? = null
    var hideAnimation: Animation? = null
    var backgroundColorPicker: LineColorPicker? = null
    var colorOpacityTextView: TextView? = null
    var currentMode: String? = null
    var logoPreference: StorageHelper? = null
    var blurImage: ImageView? = null
    var preferences: SharedPreferences? = null
    var profilePath: String? = null
    var logoImageView: ImageView? = null
    var imagePath: String? = null
    var canvasHeight: Int = 0
    var editorHelper: EditorCallback? = null
    var overlayAdapter: OverlayAdapter? = null
    var screenWidth: Float = 0f
    var shadowHelper: ShadowAdapter? = null
    var screenHeight: Float = 0f
    var backgroundButton: ImageView? = null
    var scrollView: ScrollView? = null
    var footerLayout: LinearLayout? = null
    var iconImage: ImageView? = null
    var shadowColorPicker: LineColorPicker? = null
    /**
     * "#ffffff" parses to opaque white (0xFFFFFFFF). It is the colour first selected on the text
     * picker.
     */
    var textColor: Int = Color.parseColor("#ffffff")
    var stickerList: ArrayList<Logo_StickerInfo> = ArrayList()
    var filterList: List<FilterItem> = ArrayList()
    /**
     * Weak references keep this list from holding the fragments alive after the fragment manager
     * lets go of them.
     */
    val fragmentRefs: ArrayList<WeakReference<Fragment>> = ArrayList()
    var textInfoList: ArrayList<Logo_TextInfo> = ArrayList()
    /**
     * 80 out of 255 is about 31% opacity. It is applied to alphaImage and matches the starting
     * progress of spacingSeekBar.
     */
    var defaultImageAlpha: Int = 80
    var bottomTextValue: String = ""
    lateinit var bitmapOptions: BitmapFactory.Options
    var choiceItems: Array<String>? = null
    var selectedColorIndex: Int = 0
    var profileName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.logo_create_poster)
        BillingConnection(this, this)
        adView = findViewById(R.id.adView)
        logoPreference = StorageHelper(applicationContext)
        preferences = logoPreference!!.sharedPreferences()
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels.toFloat()
        // This is the usable canvas height: the display height less the pixel size dpToPx returns
        // for 105 dp. For example, 1920 px less 315 px gives 1605.
        screenHeight = (displayMetrics.heightPixels - DensityUtils.dpToPx(
            this,
            105.0f
        )).toFloat()
        primaryTypeface = LogoImageUtils.loadPrimaryTypeface(this)
        frameLayoutSidebar = findViewById(R.id.lay_container)
        footerLayout = findViewById(R.id.footer)
        // The footer background must be an AnimationDrawable, otherwise the cast throws. The fades
        // are only configured here; nothing shown starts the animation.
        animationDrawable = footerLayout?.background as AnimationDrawable
        animationDrawable!!.setEnterFadeDuration(1500)
        animationDrawable!!.setExitFadeDuration(1000)
        undoButton = findViewById(R.id.edit_reset)
        redoButton = findViewById(R.id.edit_video_tutorial)
        centerLayout = findViewById(R.id.center_rel)
        cameraStickerButton = findViewById(R.id.btnImgCameraSticker)
        backgroundButton = findViewById(R.id.btnImgBackground)
        iconImage = findViewById(R.id.btnTakePicture)
        colorBackgroundButton = findViewById(R.id.btnColorBackgroundPic)
        effectLayout = findViewById(R.id.lay_remove)
        panelLayout = findViewById(R.id.lay_TextMain)
        stickerLayout = findViewById(R.id.lay_StkrMain)
        actionButton = findViewById(R.id.btn_up_down)
        dragButton = findViewById(R.id.btn_up_down1)
        bitmapLayout = findViewById(R.id.main_rel)
        logoImageView = findViewById(R.id.background_img)
        blurImage = findViewById(R.id.background_blur)
        canvasLayout2 = findViewById(R.id.txt_stkr_rel)
        effectToolsLayout = findViewById(R.id.select_artwork)
        bottomLayout = findViewById(R.id.select_backgnd)
        selectEffectLayout = findViewById(R.id.select_effect)
        backgroundLayout = findViewById(R.id.add_sticker)
        frameLayout = findViewById(R.id.add_text)
        colorPanel2 = findViewById(R.id.lay_effects)
        bottomBar2 = findViewById(R.id.lay_sticker)
        colorPanel = findViewById(R.id.lay_background)
        handleTailsLayout = findViewById(R.id.lay_handletails)
        bottomPanelContainer = findViewById(R.id.seekbar_container)
        controlsLayout = findViewById(R.id.seekbar_handle)
        val relativeLayout3 = findViewById<RelativeLayout>(R.id.shape_rel)
        filterSeekBar = findViewById(R.id.seek_tailys)
        alphaSeekBar = findViewById(R.id.alpha_seekBar)
        bgAlphaSeekBar = findViewById(R.id.seekBar3)
        letterSpacingSeekBar = findViewById(R.id.seekBar_shadow)
        alphaSeekBar2 = findViewById(R.id.seekTextCurve)
        hueSeekBar = findViewById(R.id.hue_seekBar)
        blurSeekBar = findViewById(R.id.seekShadowBlur)
        alphaImage = findViewById(R.id.trans_img)
        alphaSeekBar?.setOnSeekBarChangeListener(this)
        bgAlphaSeekBar?.setOnSeekBarChangeListener(this)
        letterSpacingSeekBar?.setOnSeekBarChangeListener(this)
        hueSeekBar?.setOnSeekBarChangeListener(this)
        filterSeekBar?.setOnSeekBarChangeListener(this)
        spacingSeekBar = findViewById(R.id.seek)
        filterLayout = findViewById(R.id.lay_filter)
        duplicateTextImageView = findViewById(R.id.lay_dupliText)
        colorLayout3 = findViewById(R.id.lay_dupliStkr)
        closeIcon = findViewById(R.id.lay_edit)
        duplicateTextImageView?.setOnClickListener(this)
        colorLayout3?.setOnClickListener(this)
        closeIcon?.setOnClickListener(this)
        sizeSeekBar = findViewById(R.id.seek_blur)
        footerLayout2 = findViewById(R.id.logo_ll)
        backLabel = findViewById(R.id.btn_done)
        previewImage = findViewById(R.id.btn_layControls)
        YoYo.with(Techniques.Shake).duration(1200).repeat(2).playOn(previewImage)
        toolPanel = findViewById(R.id.lay_textEdit)
        rotationSeekBar = findViewById(R.id.seekBar2)
        textColorPicker = findViewById(R.id.picker)
        strokeColorPicker = findViewById(R.id.picker1)
        shadowColorPicker = findViewById(R.id.pickerShadow)
        backgroundColorPicker = findViewById(R.id.pickerBg)
        colorLayout = findViewById(R.id.lay_color)
        colorLayout2 = findViewById(R.id.lay_hue)
        controlTextView = findViewById(R.id.txtControlText)
        colorOpacityTextView = findViewById(R.id.txtColorOpacity)
        opacitySeekBar = findViewById(R.id.seekLetterSpacing)
        strokeSeekBar = findViewById(R.id.seekLineSpacing)
        // alpha, bgAlpha, letterSpacing, hue and filter already have this activity as listener.
        // Setting their progress here calls onProgressChanged with fromUser false whenever the
        // value changes. spacing and size get their listener only after their values are set, so
        // their starting values arrive silently.
        hueSeekBar!!.progress = 1
        // spacing and size both run 0..255. Spacing starts at 80 to match defaultImageAlpha, and
        // size starts at blurProgress, which is 0 at this point.
        spacingSeekBar?.max = 255
        spacingSeekBar?.progress = 80
        sizeSeekBar!!.max = 255
        letterSpacingSeekBar!!.progress = 0
        bgAlphaSeekBar!!.progress = 255
        sizeSeekBar!!.progress = blurProgress
        val sdkVersion = Build.VERSION.SDK_INT
        alphaImage!!.imageAlpha = defaultImageAlpha
        // The filter bar runs 0..290 and starts at 90.
        filterSeekBar?.max = 290
        filterSeekBar?.progress = 90
        spacingSeekBar?.setOnSeekBarChangeListener(this)
        sizeSeekBar!!.setOnSeekBarChangeListener(this)
        backLabel!!.setOnClickListener(this)
        previewImage?.setOnClickListener(this)
        effectToolsLayout!!.setOnClickListener(this)
        bottomLayout!!.setOnClickListener(this)
        selectEffectLayout!!.setOnClickListener(this)
        backgroundLayout!!.setOnClickListener(this)
        frameLayout!!.setOnClickListener(this)
        effectLayout!!.setOnClickListener(this)
        centerLayout!!.setOnClickListener(this)
        hideAnimation = LogoImageUtils.loadHideAnimation(this)
        showAnimation = LogoImageUtils.loadShowAnimation(this)
        rotationSeekBar?.setOnSeekBarChangeListener(this)
        cameraStickerButton!!.setOnClickListener(this)
        backgroundButton!!.setOnClickListener(this)
        colorBackgroundButton!!.setOnClickListener(this)
        iconImage!!.setOnClickListener(this)

        overlayAdapter = OverlayAdapter(this, LogoImageUtils.overlayIcons())
        val recyclerView = findViewById<RecyclerView>(R.id.overlay_recylr)
        // Orientation 0 is LinearLayoutManager.HORIZONTAL. setHasFixedSize is valid because item
        // changes never resize the list.
        recyclerView.layoutManager = LinearLayoutManager(this, 0, false)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = overlayAdapter
        recyclerView.addOnItemTouchListener(
            RecyclerTouchListener(
                this,
                EditorOptionSelectListener(this)
            )
        )

        // This looks up any fragment left under the same tag, as after recreation from
        // savedInstanceState, and passes it to the transaction before a fresh one is added.
        var fragmentManager = supportFragmentManager
        var supportFragmentTransaction = fragmentManager.beginTransaction()
        val existingFragment = fragmentManager.findFragmentByTag("sticker_main") as StickerFragment?
        if (existingFragment != null) {
            supportFragmentTransaction.c(existingFragment)
        }
        val newFragment = StickerFragment.newInstance()
        fragmentRefs.add(WeakReference(newFragment))
        supportFragmentTransaction
            .a(R.id.frameContainerSticker, newFragment, "sticker_main", 1)
        // An exception from this call is only logged, and onCreate carries on setting up the rest
        // of the screen.
        try {
            supportFragmentTransaction.b()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        fragmentManager = supportFragmentManager
        supportFragmentTransaction = fragmentManager.beginTransaction()
        val existingBackgroundFragment =
            fragmentManager.findFragmentByTag("inback_category_frgm") as CategoryFragment?
        if (existingBackgroundFragment != null) {
            supportFragmentTransaction.c(existingBackgroundFragment)
        }
        val newBackgroundFragment = CategoryFragment.newInstance()
        fragmentRefs.add(WeakReference(newBackgroundFragment))
        supportFragmentTransaction
            .a(R.id.frameContainerBackground, newBackgroundFragment, "inback_category_frgm", 1)
        try {
            supportFragmentTransaction.b()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        // Setting any click listener makes the view clickable. These no-op listeners consume taps
        // on the panels and seek bars so the taps do not fall through to views underneath.
        this.colorPanel2!!.setOnClickListener(NoOpViewClickReceiver.INSTANCE)
        this.toolPanel!!.setOnClickListener(NoOpViewClickSink.INSTANCE)
        bottomPanelContainer!!.setOnClickListener(NoOpClickListener1.INSTANCE)
        controlsLayout!!.setOnClickListener(NoOpClickListener2.INSTANCE)
        opacitySeekBar!!.setOnClickListener(NoOpClickListener3.INSTANCE)
        strokeSeekBar!!.setOnClickListener(NoOpClickListener4.INSTANCE)
        rotationSeekBar?.setOnClickListener(NoOpClickListener5.INSTANCE)
        letterSpacingSeekBar!!.setOnClickListener(NoOpClickListener6.INSTANCE)
        blurSeekBar!!.setOnClickListener(NoOpClickListener7.INSTANCE)
        bgAlphaSeekBar!!.setOnClickListener(NoOpViewClickListener.INSTANCE)
        sizeSeekBar!!.setOnClickListener(NoOpViewClickHandler.INSTANCE)
        spacingSeekBar?.setOnClickListener(NoOpViewClickAction.INSTANCE)
        opacitySeekBar!!.setOnSeekBarChangeListener(this)
        strokeSeekBar!!.setOnSeekBarChangeListener(this)
        alphaSeekBar2!!.setOnSeekBarChangeListener(this)
        blurSeekBar!!.setOnSeekBarChangeListener(this)
        fontsShowLayout = findViewById(R.id.fontsShow)
        fontsSpacingLayout = findViewById(R.id.fontsSpacing)
        fontsCurveLayout = findViewById(R.id.fontsCurve)
        colorBar = findViewById(R.id.colorShow)
        shadowShowLayout = findViewById(R.id.sadowShow)
        backgroundShowLayout = findViewById(R.id.bgShow)
        controlsShowLayout = findViewById(R.id.controlsShow)
        val fonts = resources.getStringArray(R.array.fonts_array)
        editorHelper = EditorCallback(this, fonts)
        editorHelper!!.notifyDataSetChanged()
        val gridView = findViewById<View>(R.id.font_gridview) as GridView
        gridView.adapter = editorHelper
        editorHelper?.itemClickListener = EditorSelectionListener(this)
        shadowHelper = ShadowAdapter(this, LogoImageUtils.textBackgrounds())
        val shadowRecyclerView = findViewById<View>(R.id.txtBg_recylr) as RecyclerView
        shadowRecyclerView.layoutManager = LinearLayoutManager(this, 0, false)
        shadowRecyclerView.setHasFixedSize(true)
        shadowRecyclerView.adapter = shadowHelper
        shadowRecyclerView.addOnItemTouchListener(
            RecyclerTouchListener(
                this,
                EditorTextClickListener(this)
            )
        )
        colorOpacityLayout = findViewById(R.id.lay_colorOpacity)
        stickerControlLayout = findViewById(R.id.lay_controlStkr)
        bottomBar = findViewById(R.id.lay_colorOacity)
        controlsShowStickerLayout = findViewById(R.id.controlsShowStkr)
        colorOpacityLayout!!.setOnClickListener(this)
        stickerControlLayout!!.setOnClickListener(this)

        // The LogoManager fragment is placed in lay_container under the tag "fragment".
        logoManager = LogoManager()
        fragmentManager = supportFragmentManager
        supportFragmentTransaction = fragmentManager.beginTransaction()
        supportFragmentTransaction.a(R.id.lay_container, logoManager!!, "fragment", 2)
        supportFragmentTransaction.a()
        undoButton?.setOnClickListener(EditorClickListener(this))
        redoButton?.setOnClickListener(EditorRedoClickListener(this))
        initViews()

        // First launch of the editor: play the intro sound once and remember it
        if (logoPreference!!.getInt(LogoImageUtils.firstEditorLaunchKey(), 0) == 0) {
            try {
                logoMediaPlayer = MediaPlayer.create(this, R.raw.logo_editor)
                logoMediaPlayer?.start()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }

            logoPreference!!.putInt(LogoImageUtils.firstEditorLaunchKey(), 1)

            // The panel transition starts 2000 ms after the first launch, and only on that launch.
            previewImage?.postDelayed(EditorPanelTransitionRunnable(this), 2000)
        }
        O.a(applicationContext)
        // bitmapOptions is lateinit, so it must already be assigned by this point or the access
        // throws. Turning off inScaled makes BitmapFactory keep the file's pixel size instead of
        // scaling it to the screen density.
        bitmapOptions.inScaled = false
        secondaryTypeface = LogoImageUtils.loadSecondaryTypeface(this)
        // The font must exist in assets under this path, or createFromAsset throws.
        val typeface = Typeface.createFromAsset(assets, "font/NexaBold.otf")
        val header = findViewById<View>(R.id.txtheader) as TextView
        header.typeface = typeface

        // There are three entry modes. A non-zero cat_id opens a saved template, "loadUserFrame"
        // opens a user image or crop, and anything else falls through to the last branch.
        categoryId = intent.getIntExtra("cat_id", 0)
        positionId = intent.getIntExtra("pos_id", 0)
        if (categoryId != 0) {
            val template = intent.getParcelableExtra<Parcelable>("template")
            // If cat_id is non-zero, the intent must carry both the "mText" and "sticker" lists. A
            // missing extra returns null, and assigning null to these non-null list types throws
            // at once.
            textInfoList = intent.getParcelableArrayListExtra("mText")
            stickerList = intent.getParcelableArrayListExtra("sticker")
            profilePath = intent.getStringExtra("profile")
            // The "template" extra must be a Logo_Co with a non-null height, or the cast or the !!
            // throws. toInt() drops any fraction, so a height of 512.9 becomes 512.
            val coImage = template as Logo_Co
            profileName = coImage.name ?: ""
            canvasHeight = coImage.height!!.toInt()
            bottomTextValue = coImage.name ?: ""
            imagePath = coImage.imagePath
            // The dialog cannot be cancelled by the user; it is shown before the template bitmap
            // is loaded.
            progressDialog = ProgressDialog(this)
            progressDialog?.setMessage(resources.getString(R.string.plzwait))
            progressDialog?.setCancelable(false)
            progressDialog?.show()
            loadTempBitmap(imagePath, currentMode, profilePath, "created")
        } else if (intent.getBooleanExtra("loadUserFrame", false)) {
            val extraBundle = intent.extras
            // A missing "ratio" extra yields null. null.equals("cropImg") is false, so a missing
            // ratio takes this branch with imagePath set to null.
            if (!extraBundle!!.getString("ratio").equals("cropImg")) {
                imagePath = extraBundle.getString("ratio")
                currentMode = extraBundle.getString("position")
                profilePath = extraBundle.getString("profile")
                colorHex = extraBundle.getString("hex")
                loadProfileImage(imagePath, currentMode, profilePath, "nonCreated")
            } else if (extraBundle.getString("ratio").equals("cropImg")) {
                // The crop mode uses fixed values. The bitmap is decoded from the cropped image
                // path, bounded by screen width and the reduced screen height.
                imagePath = ""
                currentMode = "1"
                profilePath = "Temp_Path"
                colorHex = ""
                showBitmap(DensityUtils.decodeBitmap(
                    LogoImageUtils.croppedImagePath(),
                    screenWidth.toInt(),
                    screenHeight.toInt()
                ), "nonCreated")
            }
        } else {
            val extraBundle = intent.extras
            // The string read here is discarded; this branch only needs intent.extras to be
            // non-null, otherwise !! throws.
            extraBundle!!.getString("Temp_Type")

            // The USER filters are read once and the helper is closed straight after, so
            // filterList is the only copy used from here on.
            val dbHelper = DbHelper.getInstance(applicationContext)
            filterList = dbHelper.getFilters("USER")
            dbHelper.close()
            val position = intent.getIntExtra("position", 0)
            // A posted runnable runs only after onCreate returns, so the task sees views that have
            // been attached and laid out.
            centerLayout!!.post(EditorTaskRunnable(this, position))
        }
        // choiceItems must be set before this point and hold at least six parseable colour
        // strings. Index 5 is read below, and Color.parseColor throws IllegalArgumentException on
        // a malformed entry.
        val colorArray = IntArray(choiceItems!!.size)
        for (i in colorArray.indices) {
            colorArray[i] = Color.parseColor(choiceItems!![i])
        }
        textColorPicker!!.setColors(colorArray)
        strokeColorPicker!!.setColors(colorArray)
        shadowColorPicker!!.setColors(colorArray)
        backgroundColorPicker!!.setColors(colorArray)
        textColorPicker!!.setSelectedColor(textColor)
        strokeColorPicker!!.setSelectedColor(selectedColorIndex)
        // Shadow and background start on the sixth palette colour.
        shadowColorPicker!!.setSelectedColor(colorArray[5])
        backgroundColorPicker!!.setSelectedColor(colorArray[5])
        val selectedColor = textColorPicker!!.color
        val selectedColor2 = strokeColorPicker!!.color
        val selectedColor3 = shadowColorPicker!!.color
        val selectedColor4 = backgroundColorPicker!!.color
        applyColor(selectedColor)
        applyColor(selectedColor2)
        applyToStickerViews(selectedColor3)
        applyBackgroundToStickers(selectedColor4)
        strokeColorPicker!!.setOnColorChangedListener { color ->
            val currentColor = strokeColorPicker!!.color
            applyColor(currentColor)
        }
        textColorPicker!!.setOnColorChangedListener { color ->
            val currentColor = textColorPicker!!.color
            applyColor(currentColor)
        }
        shadowColorPicker!!.setOnColorChangedListener { color ->
            val currentColor = shadowColorPicker!!.color
            applyToStickerViews(currentColor)
        }
        backgroundColorPicker!!.setOnColorChangedListener { color ->
            val currentColor = backgroundColorPicker!!.color
            applyBackgroundToStickers(currentColor)
        }
        val canvasView = findViewById<View>(R.id.viewall_layout) as FrameLayout
        guideLines = findViewById<View>(R.id.guidelines) as Logo_SaparateLine
        val contentLayout = findViewById<View>(R.id.rellative) as RelativeLayout
        scrollView = findViewById<View>(R.id.lay_scroll) as ScrollView
        scrollView!!.setOnTouchListener(EditorTouchListener(this))
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 13 is CENTER_IN_PARENT. The scroll
        // view is full width, as tall as its content, and centred.
        val scrollParams = RelativeLayout.LayoutParams(-1, -2)
        scrollParams.addRule(13)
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
        // The direction each arrow moves comes from the listener class passed in, not from the
        // button's id. Every arrow gets the same 200 and 100 values and shares guideLines.
        upButton.setOnTouchListener(
            StickerTouchListener(
                200,
                100,
                guideLines!!,
                EditorIncrXButtonListener(this)
            )
        )
        rightButton.setOnTouchListener(
            StickerTouchListener(
                200,
                100,
                guideLines!!,
                EditorDecYClickListener(this)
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
        // hideRunnable is only created here, not posted.
        uiHandler = Handler()
        hideRunnable = EditorScrollPollRunnable(this)
        highlightTab2()
    }

}
