package com.dorratra.logodesigner.logocreator.logo_activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import app.logo.data.BlurBitmapTask
import app.logo.guide.GuideLineListener
import app.logo.image.ImageActionListener
import app.logo.image.LogoImageUtils
import app.logo.image.LogoTouchListener
import app.logo.listeners.EditorColorPickerListener
import app.logo.listeners.LoaderPostRunnable
import app.logo.listeners.LogoBackgroundSaveListener
import app.logo.picker.LogoPickerHost
import app.logo.picker.PickerCallback
import app.logo.sticker.ImageStickerView
import app.logo.text.LogoTextView
import app.logo.utils.decodeToSize
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_views.Logo_SaparateLine
import d.c.a.c_2
import d.c.a.g.g_2
import java.io.File
import java.io.IOException
import m.a.h_2

class Logo_Editor : Logo_Base(), View.OnClickListener, GuideLineListener,
    SeekBar.OnSeekBarChangeListener, LogoPickerHost, LogoTouchListener,
    PickerCallback,
    ImageActionListener, ImageStickerView.StickerListener, LogoTextView.TextListener {
    private var filterSeekBar: SeekBar? = null
    private var bottomBar2: LinearLayout? = null
    private var effectTextView: TextView? = null

    private var guideLines: Logo_SaparateLine? = null
    private var profilePath: String? = null
    var fontName = ""
    var bottomText = ""
    private var letterSpacing = 0.0f
    private var lineSpacing = 0.0f
    private var rotationValue = 0
    private var textCurve = 0
    private var bgAlpha = 0
    private var textShadowProgress = 0
    private var filterType = 0
    private var logoImageView: ImageView? = null
    private var blurImage: ImageView? = null
    private var alphaImage: ImageView? = null
    private var currentBitmap: Bitmap? = null
    private var bitmapLayout: RelativeLayout? = null
    private var mainLayout: RelativeLayout? = null
    private var stickerLayout: RelativeLayout? = null
    private var blurProgress = 0
    private var screenWidth = 0f
    private var screenHeight = 0f
    private var defaultQuality = 90
    private var defaultImageAlpha = 80

    private var scrollOffset = 0
    private var scrollView: ScrollView? = null

    private var controlsLayout: LinearLayout? = null

    private val accentColor = Color.parseColor("#4149b6")

    private var moveEnabled = false


    override fun onMidY(v: View) {
        guideLines!!.showGuideLines(
            false,
            true
        )
    }

    override fun onMidXY(v: View) {
        guideLines!!.showGuideLines(
            true,
            true
        )
    }

    override fun onMidX(v: View) {
        guideLines!!.showGuideLines(
            true,
            false
        )
    }

    override fun onXY(v: View) {
        guideLines!!.showGuideLines(
            false,
            false
        )
    }

    // Scrolls back up when the rotated bounds of the view rise above the top of the scroll view.
    fun removePositionScrollView(v: View) {
        val location = intArrayOf(0, 0)
        scrollView!!.getLocationOnScreen(location)
        val scrollViewY = location[1].toFloat()
        val viewWidth = v.width.toFloat()
        val viewHeight = v.height.toFloat()
        val viewX = v.x
        // Converts the view's y into screen coordinates: the scroll view's top on screen is added
        // and the stored scrollOffset is taken away.
        val viewY = v.y + scrollViewY - scrollOffset
        val isTextView = v is ImageStickerView
        val rotation = v.rotation
        val rect = RectF(viewX, viewY, viewX + viewWidth, viewY + viewHeight)
        val matrix = Matrix()
        // Rotating about the view's centre and mapping the rect gives the axis-aligned bounds of
        // the rotated view, so a tilted view counts as above the top when any corner is.
        matrix.postRotate(rotation, viewWidth / 2.0f + viewX, viewHeight / 2.0f + viewY)
        matrix.mapRect(rect)
        // min(top, bottom) is used because the mapped rect's edges are compared directly, whatever
        // their order.
        if (scrollViewY > Math.min(rect.top, rect.bottom)) {
            val amount = (scrollViewY - Math.min(rect.top, rect.bottom)).toInt()
            try {
                val fy = scrollView!!.scrollY.toFloat()
                // Nothing happens when the scroll view is already at the top.
                if (fy > 0.0f) {
                    // Scrolls up by a quarter of the overshoot, e.g. scrollViewY 200 and bounds
                    // top 120 give amount 80, so scrollY drops by 20.
                    val f2 = fy - (amount / 4).toFloat()
                    if (f2 >= 0.0f) {
                        scrollView!!.smoothScrollTo(0, f2.toInt())
                        val scrollViewParams = scrollView!!.layoutParams
                        // The scroll view grows by a quarter of the view's screen y on each step.
                        scrollViewParams.height = (((viewY / 4.0f).toFloat()) + scrollView!!.height).toInt()
                        scrollView!!.postInvalidate()
                        scrollView!!.requestLayout()
                    } else {
                        scrollOffset = 0
                        scrollView!!.layoutParams = RelativeLayout.LayoutParams(-1, -2)
                        scrollView!!.postInvalidate()
                        scrollView!!.requestLayout()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (seekBar.id) {
            R.id.seek -> {
                defaultImageAlpha = progress
                alphaImage!!.imageAlpha = defaultImageAlpha
                return
            }
            R.id.seek_tailys -> {
                blurImage!!.visibility = View.GONE
                defaultQuality = progress
                // With filterType 0 only the quality value is stored and the image is left alone.
                if (filterType != 0) {
                    val bitmap = LogoImageUtils.instance.applyTiledPattern(this, filterType, currentBitmap!!, filterSeekBar!!)
                    // The container is resized to the new bitmap so the image view is not scaled
                    // inside the old bounds.
                    bitmapLayout!!.layoutParams.width = bitmap.width
                    bitmapLayout!!.layoutParams.height = bitmap.height
                    bitmapLayout!!.postInvalidate()
                    bitmapLayout!!.requestLayout()
                    logoImageView!!.setImageBitmap(bitmap)
                    // The patterned bitmap replaces currentBitmap, so later changes start from
                    // this result.
                    currentBitmap = bitmap
                    return
                }
                return
            }
            R.id.seek_blur -> {
                // Progress 0 hides the blur overlay. Any other value also serves as the overlay's
                // alpha.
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
                // The bar is centred at 360, so progress 360 gives 0. Any result from -8 to 0 is
                // forced to -8, e.g. progress 355 gives -5 and becomes -8. Positive values stay as
                // they are.
                textCurve = seekBar.progress - 360
                if (textCurve <= 0 && textCurve >= -8) {
                    textCurve = -8
                }
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is LogoTextView && v.isEditable)
                        v.applyCurve()
                }
                return
            }
            R.id.seekLetterSpacing -> {
                // Integer division happens before the float conversion, so progress 10 gives 3.0,
                // not 3.33.
                letterSpacing = (progress / 3).toFloat()
                // Only the two spacing branches check canvasLayout for null. The other text and
                // sticker branches assert it is non-null.
                if (canvasLayout != null)
                    for (c in 0 until canvasLayout!!.childCount) {
                        val v = canvasLayout!!.getChildAt(c)
                        if (v is LogoTextView && v.isEditable)
                            v.letterSpacing = letterSpacing
                    }
                return
            }
            R.id.seekLineSpacing -> {
                // Same truncation: progress 7 gives 3.0.
                lineSpacing = (progress / 2).toFloat()
                if (canvasLayout != null)
                    for (c in 0 until canvasLayout!!.childCount) {
                        val v = canvasLayout!!.getChildAt(c)
                        if (v is LogoTextView && v.isEditable)
                            v.lineSpacing = lineSpacing
                    }
                return
            }
            R.id.seekBar2 -> {
                rotationValue = progress
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is LogoTextView && v.isEditable)
                        v.setTvTextAlpha(progress)
                }
                return
            }
            R.id.seekBar3 -> {
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is LogoTextView && v.isEditable) {
                        v.setTvBgAlpha(progress)
                        // bgAlpha is stored only if at least one editable text view exists. The
                        // same applies to textShadowProgress below.
                        bgAlpha = progress
                    }
                }
                return
            }
            R.id.seekBar_shadow -> {
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is LogoTextView && v.isEditable) {
                        v.setTvTextShadowProg(progress)
                        textShadowProgress = progress
                    }
                }
                return
            }
            R.id.seekShadowBlur -> {
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is LogoTextView && v.isEditable)
                        v.setShadowBlur(progress)
                }
                return
            }
            R.id.hue_seekBar -> {
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is ImageStickerView && v.isEditable)
                        v.set_Sticker_HueProg(progress)
                }
                return
            }
            R.id.alpha_seekBar -> {
                for (c in 0 until canvasLayout!!.childCount) {
                    val v = canvasLayout!!.getChildAt(c)
                    if (v is ImageStickerView && v.isEditable)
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
     * The blur is rebuilt once, when the drag ends, and not on every progress step. Visibility
     * follows the last nonzero blur progress.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (seekBar.id == R.id.seek_tailys) {
            blurImage!!.visibility = if (blurProgress != 0) View.VISIBLE else View.GONE
            val bitmap = currentBitmap
            val blurView = blurImage
            BlurBitmapTask(this, bitmap, blurView!!).execute("")
        }
    }

    override fun onTouchUp(v: View, event: MotionEvent) {
        applySelectedView(v, "hideboder")
        // The post to stickerLayout runs only while moveEnabled is set. The border is hidden on
        // every touch-up.
        if (moveEnabled)
            stickerLayout!!.post(LoaderPostRunnable(this))
    }

    fun loadProfileImage(str: String?, str2: String?, str22: String?, str3: String) {

        Log.e("##", str22)

        bottomBar2!!.visibility = View.GONE
        // A local file is decoded directly. Otherwise the image is requested through the request
        // builder. profilePath must be non-null here or this line throws.
        if (File(profilePath!!).exists())
            try {
                prepareBitmap( str!!, str22, decodeToSize(Uri.parse(profilePath), this,
                    (if (screenWidth > screenHeight) screenWidth else screenHeight).toInt()), str3)
                // Returns on success and after a logged IOException alike, so the remote request
                // runs only when the file is absent.
                return
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }

        try {
            val requestBuilder = c_2.d(applicationContext).b()
            requestBuilder.h = str22
            requestBuilder.n = true
            requestBuilder.a(g_2().a(true))
            requestBuilder.a(LogoBackgroundSaveListener(this, str, str3))
            requestBuilder.b()
        } catch (e2: NullPointerException) {
            e2.printStackTrace()
        }

    }

    fun showColorDialog(z: Boolean) {
        h_2(this, accentColor, z, EditorColorPickerListener(this)).a.show()
    }

    /**
     * Both views are static and shared. Their setters are private, so only this class assigns
     * them.
     */
    companion object {
        var previewImage: ImageView? = null
            private set
        var canvasLayout: RelativeLayout? = null
            private set
    }
}
