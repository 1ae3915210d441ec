package com.dorratra.logodesigner.logocreator.logo_activity

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_TextInfo
import com.dorratra.logodesigner.logocreator.logo_customlistener.Logo_TVAutoFit
import com.dorratra.logodesigner.logocreator.logo_customlistener.TextItemData
import com.dorratra.logodesigner.logocreator.logo_database.DbHelper
import com.dorratra.logodesigner.logocreator.logo_database.TemplateItem
import com.dorratra.logodesigner.logocreator.logo_helpers.BackgroundSelectListener
import app.logo.image.IdGenerator
import com.dorratra.logodesigner.logocreator.logo_helpers.StickerSelectListener
import com.dorratra.logodesigner.logocreator.logo_listeners.EditorActionListener
import com.dorratra.logodesigner.logocreator.logo_model.StickerInfo
import com.dorratra.logodesigner.logocreator.logo_pickers.ColorPickerHost
import com.dorratra.logodesigner.logocreator.logo_pickers.LogoPickerHost
import com.dorratra.logodesigner.logocreator.logo_utils.DensityUtils
import com.dorratra.logodesigner.logocreator.logo_views.Logo_AutoFitSV
import com.dorratra.logodesigner.logocreator.logo_views.Logo_SaparateLine
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import b.l.a.i_2
import m.a.h_2

class Logo_Editor : Logo_Base(), View.OnClickListener, EditorActionListener, SeekBar.OnSeekBarChangeListener, LogoPickerHost, BackgroundSelectListener, StickerSelectListener, ColorPickerHost, Logo_AutoFitSV.TouchEventListener, Logo_TVAutoFit.TouchEventListener {
    private var bgAlpha = 0
    lateinit var selectedView: View
    private var guideLines: Logo_SaparateLine? = null
    private var bottomBar2: LinearLayout? = null
    var backgroundMode: String? = null
    private var tempPath: String? = null

    var showAnimation: Animation? = null
    var filterList: MutableList<TemplateItem> = ArrayList()
    private val editorFragments = ArrayList<WeakReference<i_2>>()
    var textInfoList = ArrayList<Logo_TextInfo>()
    lateinit var titleTextView: TextView
    lateinit var subtitleTextView: TextView

    private var screenWidth = 0f
    private var screenHeight = 0f

    private lateinit var animationDrawable: AnimationDrawable
    lateinit var alphaSeekBar: SeekBar
    private lateinit var letterSpacingSeekBar: SeekBar
    private lateinit var curveSeekBar: SeekBar
    private lateinit var opacitySeekBar: SeekBar


    lateinit var showpopupLayoutAlpha: RelativeLayout
    lateinit var showpopupLayoutRotation: RelativeLayout
    lateinit var showpopupLayoutSpacing: RelativeLayout
    var hueSeekBar: SeekBar? = null
    private lateinit var rotationSeekBar: SeekBar
    private lateinit var spacingSeekBar: SeekBar
    private var bgAlphaSeekBar: SeekBar? = null
    var colorLayout: RelativeLayout? = null
    var colorLayout2: RelativeLayout? = null
    private var bitmapLayout: RelativeLayout? = null
    private var stickerLayout: RelativeLayout? = null
    private var bgDrawable = "0"
    var alphaprogeress = 100
    var textColor = Color.parseColor("#ffffff")


    private lateinit var undoButton: ImageButton
    private lateinit var redoButton: ImageButton
    private var textAlpha = 0
    private val accentColor = Color.parseColor("#4149b6")

    // Center-crops the bitmap to the aspect ratio f2 : f3.
    fun cropBitmap(bitmap: Bitmap, f2: Int, f3: Int): Bitmap? {
        val width = bitmap.getWidth().toFloat()
        val height = bitmap.getHeight().toFloat()
        val f3f = f3.toFloat()
        val width2 = width * f3f / f2.toFloat()
        val height2 = height * f2.toFloat() / f3f
        val horizontalCrop = if (!(height2 >= width)) Bitmap.createBitmap(
            bitmap,
            ((width - height2) / 2.0f).toInt(),
            0,
            height2.toInt(),
            height.toInt()
        ) else null
        val verticalCrop = if (!(width2 >= height)) Bitmap.createBitmap(
            bitmap,
            0,
            ((height - width2) / 2.0f).toInt(),
            width.toInt(),
            width2.toInt()
        ) else horizontalCrop
        return if (height2 != width || width2 != height) verticalCrop else bitmap
    }

    fun addSticker(stickerName: String, stickerDirName: String, bitmap: Bitmap?) {
        if (stickerLayout!!.visibility == View.GONE) {
            stickerLayout!!.visibility = View.VISIBLE
            stickerLayout!!.startAnimation(showAnimation)
        }
        if (backgroundMode == "white") {
            colorLayout!!.visibility = View.VISIBLE
            colorLayout2!!.visibility = View.GONE
        } else {
            colorLayout!!.visibility = View.GONE
            colorLayout2!!.visibility = View.VISIBLE
        }
        // The hue is reset to 1 before it is copied into mSticker.hue, so every new sticker starts
        // at hue 1.
        hueSeekBar!!.progress = 1
        // Selection is cleared first so that only the new sticker has a visible border. The move
        // and background methods act on every bordered child.
        clearViewSelection()
        val mSticker = StickerInfo()
        // Subtracting half of the 140dp size centers the sticker in bitmapLayout. This needs
        // bitmapLayout to be laid out already; with a width of 0 the sticker starts off-canvas.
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
        mSticker.colorType = backgroundMode
        mSticker.type = "STICKER"
        mSticker.opacity = 255
        mSticker.color = 0
        mSticker.stickerPath = stickerDirName
        mSticker.hue = hueSeekBar!!.progress
        mSticker.fieldTwo = "0,0"
        val mStickerView = Logo_AutoFitSV(this)
        mStickerView.setScreenSize(screenWidth, screenHeight)
        mStickerView.setLayoutSize(bitmapLayout!!.width.toFloat(), bitmapLayout!!.height)
        mStickerView.setFromAddText(true)
        mStickerView.set_STView_ComponentInfo(mSticker)
        mStickerView.id = IdGenerator.generateViewId()
        mStickerView.setMultiTouchEnabled(mStickerView.setDefaultTouchListener(true))
        canvasLayout!!.addView(mStickerView)
        mStickerView.setOnTouchCallbackListener(this)
        mStickerView.setBorderVisibility(true)

    }

    fun setBgDrawable(str: String) {
        bgDrawable = str
    }


    fun applyTextBackground(str: String) {

        if (canvasLayout != null) {
            resources.getIdentifier(str, "drawable", packageName)
            val childCount = canvasLayout!!.childCount
            for (i in 0 until childCount) {
                val childAt = canvasLayout!!.getChildAt(i)
                if (childAt is Logo_TVAutoFit) {
                    val logoTvTextView: Logo_TVAutoFit = childAt
                    // The background is applied to every bordered text. bgDrawable and bgAlpha end
                    // up holding the values of the last bordered text in child order.
                    if (logoTvTextView.isBorderVisible()) {
                        logoTvTextView.setTvBgDrawable(str)
                        logoTvTextView.setTvBgAlpha(bgAlphaSeekBar!!.progress)
                        (canvasLayout!!.getChildAt(i) as Logo_TVAutoFit).let { it.logoTvTextInfo.bgDrawable = str }
                        bgDrawable = logoTvTextView.getTvBgDrawable()
                        bgAlpha = bgAlphaSeekBar!!.progress
                    }
                }
            }
        }

    }


    fun showColorDialog(isTextColor: Boolean) {
        val colorDialog1 = h_2(
            this,
            accentColor,
            isTextColor,
            EditorColorDialogListener(this)
        )
        colorDialog1.a.show()
    }

    fun showTextColorPicker(isTextColor: Boolean) {
        val colorDialog = h_2(
            this,
            accentColor, isTextColor, EditorTextColorListener(this)
        )
        colorDialog.a.show()
    }


    // Nudges the selected text or sticker and shows the center guide lines when it sits on a center axis.
    fun moveSelectedSticker(str: String) {

        for (i in 0 until canvasLayout!!.childCount) {
            val childAt = canvasLayout!!.getChildAt(i)
            if (childAt is Logo_TVAutoFit) {
                val logoTvTextView = childAt as Logo_TVAutoFit
                if (logoTvTextView.isBorderVisible()) {
                    if (str == "incrX") {
                        logoTvTextView.incrX()
                    }
                    if (str == "decX") {
                        logoTvTextView.decX()
                    }
                    if (str == "incrY") {
                        logoTvTextView.incrY()
                    }
                    if (str == "decY") {
                        logoTvTextView.decY()
                    }
                }
            }
            if (childAt is Logo_AutoFitSV) {
                val imageStickerView = childAt as Logo_AutoFitSV
                if (imageStickerView.isBorderVisible()) {
                    if (str == "incrX") {
                        imageStickerView.incrX()
                    }
                    if (str == "decX") {
                        imageStickerView.decX()
                    }
                    if (str == "incrY") {
                        imageStickerView.incrY()
                    }
                    if (str == "decY") {
                        imageStickerView.decY()

                    }
                }
            }
            // This check runs for every child, not only the selected one, so the last child in
            // canvasLayout decides which guide lines stay shown.
            val height = bitmapLayout!!.height.toFloat()
            // The child center is truncated to Int before it is compared, so a center at 540.9
            // counts as 540.
            val currentX =
                (childAt.x + (childAt.width / 2).toFloat()).toInt()
            val currentY =
                (childAt.y + (childAt.height / 2).toFloat()).toInt()
            // Each value is either true or null. A center counts as aligned only when it lies
            // strictly within 1px of the layout center; "- -1.0f" adds 1. Example: a width of 1080
            // accepts only a truncated center x of 540.
            val verticalAlighed =
                if (currentX > bitmapLayout!!.width / 2.0f - 1.0f && currentX < bitmapLayout!!.width / 2.0f - -1.0f) true else null
            val horizontalAligned =
                if (currentY > height / 2.0f - 1.0f && currentY < height / 2.0f - -1.0f) true else null
            if (verticalAlighed != null && horizontalAligned != null) {
                guideLines!!.showCenterLines(true, true)
            } else if (verticalAlighed != null) {
                guideLines!!.showCenterLines(true, false)
            } else if (horizontalAligned != null) {
                guideLines!!.showCenterLines(false, true)
            } else {
                guideLines!!.showCenterLines(false, false)
            }
        }
    }

    /**
     * A touch down and a touch up both reselect the touched view with the same border mode.
     */
    override fun onViewTouchUp(view: View, motionEvent: MotionEvent) {
        applySelectedView(view, "viewboder")
    }

    override fun onViewTouchDown(view: View, motionEvent: MotionEvent) {
        applySelectedView(view, "viewboder")
    }

    fun loadTempBitmap(str: String?, str2: String?, str3: String?, str4: String) {
        bottomBar2!!.visibility = View.GONE
        // File(null) throws, so tempPath must be set before this call. The bottom bar is hidden
        // even when the file does not exist.
        if (File(tempPath).exists()) {
            val crossFade =
                Glide.with(applicationContext).asBitmap()
            crossFade.load(tempPath)
            // Both override sizes take the larger screen side. Example: 1080x1920 gives a
            // 1920x1920 bound.
            val size = (if (screenWidth <= screenHeight) screenHeight else screenWidth).toInt()
            val requestOptions =
                RequestOptions().override(size, size)
                    .a(
                        true
                    )
            crossFade.apply(requestOptions)
            crossFade.a(LogoImageSaveListener(this, str, str3, str4))
            crossFade.b()
        }

    }

    fun runSaveTask(shareImage: Boolean) {
        var progressDialog = c.a.a.o(this, 5)
        val progressHelper = progressDialog.l()
        progressHelper.e =
            Color.parseColor("#D81B60")
        progressHelper.a()
        progressDialog.f(resources.getString(R.string.plzwait))
        // The dialog cannot be cancelled, so it stays up until SaveImageTask finishes on its own
        // thread.
        progressDialog.setCancelable(false)
        progressDialog.show()
        Thread(SaveImageTask(this, shareImage, progressDialog)).start()
        progressDialog.setOnDismissListener(EditorDismissListener(this))
    }


    fun saveTextInfos(img_id: Long, dbHelper: DbHelper?) {
        val childCount = canvasLayout!!.childCount
        for (i in 0 until childCount) {
            val childAt: View = canvasLayout!!.getChildAt(i)
            if (childAt is Logo_TVAutoFit) {
                val textItemData: TextItemData = childAt.getLogoTvTextInfo()
                // The Long id is narrowed to Int, so ids above Int.MAX_VALUE wrap around.
                textItemData.templateId = img_id.toInt()
                // The order column stores the child index. Children added later draw on top, so
                // this index keeps the stacking order of texts and stickers in one shared
                // sequence.
                textItemData.order = i
                textItemData.type = "TEXT"
                // A writable database is opened and closed again for each text row. Nothing here
                // wraps the rows in a transaction, so a failure partway leaves the earlier rows
                // saved.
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
                // Every child that is not a Logo_TVAutoFit is written as a sticker, and
                // saveStickerInfo casts it to Logo_AutoFitSV. Any other view type added to
                // canvasLayout makes this save throw a ClassCastException.
                saveStickerInfo(
                    img_id,
                    i,
                    8072,
                    dbHelper!!
                )
            }
        }
    }

    fun saveStickerInfo(
        getcover: Long,
        i: Int,
        position: Int,
        logoDBHelper: DbHelper
    ) {
        val childAt = canvasLayout!!.getChildAt(i) as Logo_AutoFitSV
        val stickerInfo: StickerInfo = childAt.get_ST_ComponentInfo()
        stickerInfo.templateId = getcover.toInt()
        stickerInfo.type = "STICKER"
        stickerInfo.order = i
        val writableDatabase: SQLiteDatabase = logoDBHelper.getWritableDatabase()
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
        // backgroundMode here, which may be null.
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
        // The insert runs inside this log message, so removing or stripping the log call also
        // drops the sticker row. SQLiteDatabase.insert returns the new row id, or -1 when the
        // insert fails.
        Log.e(
            "insert id",
            "${writableDatabase.insert(DbHelper.TABLE_STICKER_INFO, null as String?, contentValues)}"
        )
        writableDatabase.close()
    }

    companion object {
        lateinit var TAG: String
        lateinit var frameLayoutSidebar: FrameLayout
        lateinit var previewImage: ImageView
        /**
         * The canvas is held in the companion object, so it is shared by every Logo_Editor
         * instance and outlives each one.
         */
        var canvasLayout: RelativeLayout? = null

        @JvmField
        var sharedBitmap: Bitmap? = null

        @JvmStatic
        fun setSharedBitmap(bitmap: Bitmap?) {
            sharedBitmap = bitmap
        }
    }

}
