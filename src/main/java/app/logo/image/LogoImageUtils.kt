/*
 * Shared image helpers and app-wide state gathered in one singleton object. The helpers write
 * bitmaps as PNG files under the public DCIM folder, decode a content Uri into a bitmap bounded by
 * a maximum size and turned to match its EXIF orientation, show overlay hints anchored to a view,
 * load fonts and animations from assets and resources, and paint a tiled pattern. The var fields
 * are plain mutable globals with no synchronization, holding paths, texts, key strings, a current
 * bitmap and lists of filter and text drawable ids.
 */
package app.logo.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import app.logo.utils.DensityUtils
import app.overlay.hint.OverlayBuilder
import com.dorratra.logodesigner.logocreator.Logo_App
import com.dorratra.logodesigner.logocreator.R
import java.io.File
import java.io.FileOutputStream

object LogoImageUtils{
    /**
     * Starts empty, and no method in this object reads or writes it.
     */
    var cachePath: String = ""

    /**
     * Writes bitmap as thumb-<millis>.png under DCIM/.Poster Maker Stickers/Mydesigns and returns
     * its absolute path. Any exception is logged, shown as a save-error toast and turned into a
     * null result. The use block closes the stream even when compress throws.
     */
    fun saveThumbnail(activity: Activity, bitmap: Bitmap): String? {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/Mydesigns")
        // The mkdirs result is ignored; if the folder cannot be made, opening the stream throws
        // and the catch below handles it.
        folder.mkdirs()
        val tstamp = System.currentTimeMillis()
        val newFile = File(folder, "thumb-$tstamp.png")
        // The millisecond stamp makes a clash rare; if a file with that name already exists, it is
        // deleted and written anew.
        if (newFile.exists()) {
            newFile.delete()
        }
        try {
            FileOutputStream(newFile).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return newFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("MAINACTIVITY", "Exception" + e.message)
            Toast.makeText(activity, activity.resources.getString(R.string.save_err), Toast.LENGTH_SHORT).show()
        }
        return null
    }

    /**
     * Writes bitmap as raw1-<millis>.png under DCIM/.Poster Maker Stickers/category1. On failure
     * it logs and returns an empty string rather than null, with no toast.
     */
    fun saveRawSticker(bitmap: Bitmap): String {
        val sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val subDir = ".Poster Maker Stickers/" + "category1"
        val folder = File(sdDir, subDir)
        folder.mkdirs()

        val tstamp = System.currentTimeMillis()
        val newFile = File(folder, "raw1-$tstamp.png")
        val rawPath = newFile.absolutePath
        if (newFile.exists()) {
            newFile.delete()
        }
        try {
            val out = FileOutputStream(newFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
            return rawPath
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("testing", "Exception" + e.message)
        }
        return ""
    }

    /**
     * Decodes the image at uri in two passes: first only its bounds, then a subsampled decode. If
     * the result is still larger than the bound, it is scaled down, then rotated to match its EXIF
     * orientation. Both the scale and the turn are collected in one Matrix and applied by a single
     * createBitmap call at the end.
     */
    fun loadScaledBitmap(
        context: Context,
        uri: Uri,
        maxWidth: Float,
        maxHeight: Float
    ): Bitmap? {
        val parcelFileDescriptor =
            context.contentResolver.openFileDescriptor(uri, "r")
        try {
            // Only OutOfMemoryError is caught and turned into null; any other failure, including a
            // null descriptor hitting the !!, reaches the caller.
            // The descriptor is closed either way.
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds set, only options.outWidth and outHeight are filled in; no
            // pixel memory is allocated.
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            val scaleOptions = BitmapFactory.Options()
            // Both sides are checked against the larger bound alone; for maxWidth 1080 and
            // maxHeight 720, maxSize is 1080, so a 1000x1000 image passes unscaled.
            val maxSize = (if (maxWidth > maxHeight) maxWidth else maxHeight).toInt()
            scaleOptions.inSampleSize = DensityUtils.calcSampleSize(
                options.outWidth,
                options.outHeight,
                maxSize
            )
            val resultBitmap: Bitmap = BitmapFactory.decodeFileDescriptor(
                fileDescriptor,
                null,
                scaleOptions
            )
            val matrix = Matrix()
            // Subsampling can leave the bitmap above maxSize, so the matrix adds an exact
            // downscale per axis: target size from calcScaleOptions divided by the current size.
            // For example, a 1500x1000 bitmap with targets 1080x720 scales by 0.72 on both axes.
            if (resultBitmap.width > maxSize || resultBitmap.height > maxSize) {
                val scaleOpt: BitmapFactory.Options = DensityUtils.calcScaleOptions(
                    resultBitmap.width,
                    resultBitmap.height,
                    maxSize
                )
                matrix.postScale(
                    scaleOpt.outWidth
                        .toFloat() / resultBitmap.width,
                    scaleOpt.outHeight
                        .toFloat() / resultBitmap.height
                )
            }
            // ExifInterface needs a file path, so the Uri is resolved to one; a null path is
            // replaced by an empty string, which fails in the try below and leaves rotation at 0.
            val imagePath = DensityUtils.getRealPathFromUri(uri, context)
            val currentAPIVersion = Build.VERSION.SDK_INT

            var rotation = 0
            // EXIF orientation values 3, 6 and 8 become turns of 180, 90 and 270 degrees; any
            // other value, such as 1 for normal, keeps rotation at 0. A missing tag fails the
            // non-null String assignment and is caught the same way.
            try {
                val exif = ExifInterface(imagePath ?: "")
                val orientation: String = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
                if (!TextUtils.isEmpty(orientation)) {
                    when (orientation.toInt()) {
                        3 -> rotation = 180
                        6 -> rotation = 90
                        8 -> rotation = 270
                    }
                }
            } catch (e: Exception) {
                // unreadable orientation: keep the image unrotated
            }
            if (rotation != 0) {
                // postRotate comes after postScale, so the image is scaled first and then turned;
                // a 1080x720 result with rotation 90 comes out 720x1080.
                matrix.postRotate(rotation.toFloat())
            }

            // Passing true filters the pixels while the matrix scales and rotates them.
            val tempBitmap: Bitmap = Bitmap.createBitmap(
                resultBitmap,
                0,
                0,
                resultBitmap.width,
                resultBitmap.height,
                matrix,
                true
            )
            return tempBitmap
        } catch (ex: OutOfMemoryError) {
            ex.printStackTrace()
            return null
        } finally {
            // Runs on success, on OutOfMemoryError and on any other exception alike, after the
            // final bitmap has been built.
            parcelFileDescriptor?.close()
        }
    }



    /**
     * Each call reads the font asset again and creates a new Typeface; nothing is cached here.
     */
    fun loadSemiBoldFont(activity: Activity): Typeface {
        return Typeface.createFromAsset(activity.assets, "font/Montserrat-SemiBold.ttf")
    }

    fun loadMediumFont(activity: Activity): Typeface {
        return Typeface.createFromAsset(activity.assets, "font/Montserrat-Medium.ttf")
    }




    /**
     * Shows the logo_more_option hint, in the medium font, above view. The three show hint methods
     * share the same colour, animation, offset and no-dismiss-on-touch settings. They differ only
     * in the layout they inflate and the position: this one is above, the other two are to the
     * right.
     */
    fun showMoreOptionsHint(view: View, activity: Activity) {
        val layoutInflater = activity.layoutInflater
        val hintView = layoutInflater.inflate(R.layout.logo_more_option,null)
        val textView = hintView.findViewById<View>(R.id.txthint) as TextView
        textView.setTypeface(loadMediumFont(activity))
        val builder = OverlayBuilder(activity)
        builder.contentView = hintView
        builder.setBackgroundColor(activity.resources.getColor(R.color.titlecolor))
        builder.setTarget(view)
        builder.setPosition(OverlayBuilder.POSITION_ABOVE)
        builder.setTranslationAnimation(true, 0, 1000, floatArrayOf(-600f, 100f, -50f, 50f, 0f))
        builder.setAlphaAnimation(true, 1000, 0.3f, 1f)
        builder.setTranslationAnimation(false, 0, 500, floatArrayOf(-50f, 800f))
        builder.setAlphaAnimation(false, 500, 1.0f, 0f)
        builder.setDismissOnTouch(false)
        builder.setOffset(24, 24)
        builder.show()
    }

    /**
     * Same overlay setup as showMoreOptionsHint, but with the logo_scroll_layer layout placed to
     * the right of view.
     */
    fun showScrollLayerHint(view: View, activity: Activity) {
        val layoutInflater = activity.layoutInflater
        val hintView = layoutInflater.inflate(R.layout.logo_scroll_layer, null)
        val textView = hintView.findViewById<View>(R.id.txthint) as TextView
        textView.setTypeface(loadMediumFont(activity))
        val builder = OverlayBuilder(activity)
        builder.contentView = hintView
        builder.setBackgroundColor(activity.resources.getColor(R.color.titlecolor))
        builder.setTarget(view)
        builder.setPosition(OverlayBuilder.POSITION_RIGHT)
        builder.setTranslationAnimation(true, 0, 1000, floatArrayOf(-600f, 100f, -50f, 50f, 0f))
        builder.setAlphaAnimation(true, 1000, 0.3f, 1f)
        builder.setTranslationAnimation(false, 0, 500, floatArrayOf(-50f, 800f))
        builder.setAlphaAnimation(false, 500, 1.0f, 0f)
        builder.setDismissOnTouch(false)
        builder.setOffset(24, 24)
        builder.show()
    }

    /**
     * Same overlay setup as showMoreOptionsHint, but with the logo_view_layer layout placed to the
     * right of view.
     */
    fun showViewLayer(view: View, activity: Activity) {
        val layoutInflater = activity.layoutInflater
        val hintView = layoutInflater.inflate(R.layout.logo_view_layer, null)
        val textView = hintView.findViewById<View>(R.id.txthint) as TextView
        textView.setTypeface(loadMediumFont(activity))
        val builder = OverlayBuilder(activity)
        builder.contentView = hintView
        builder.setBackgroundColor(activity.resources.getColor(R.color.titlecolor))
        builder.setTarget(view)
        builder.setPosition(OverlayBuilder.POSITION_RIGHT)
        builder.setTranslationAnimation(true, 0, 1000, floatArrayOf(-600f, 100f, -50f, 50f, 0f))
        builder.setAlphaAnimation(true, 1000, 0.3f, 1f)
        builder.setTranslationAnimation(false, 0, 500, floatArrayOf(-50f, 800f))
        builder.setAlphaAnimation(false, 500, 1.0f, 0f)
        builder.setDismissOnTouch(false)
        builder.setOffset(24, 24)
        builder.show()
    }

    /**
     * Writes a mutable copy of bitmap as PNG to path and returns what compress reports, so the
     * caller's bitmap is never recycled here. Only the file is created, not its folders: a missing
     * parent makes createNewFile throw, which is caught and returns false. The scanner broadcast
     * is sent only after the stream is closed.
     */
    fun saveBitmapAndScan(activity: Activity, bitmap: Bitmap, path: String): Boolean {
        val bmp: Bitmap = bitmap.copy(bitmap.config, true)
        var isSaved = false
        val newFile = File(path)
        try {
            if (!newFile.exists()) newFile.createNewFile()
            val out = FileOutputStream(newFile)
            isSaved = bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            // The copy is recycled only on this success path; if an exception is thrown before
            // this line, the copy is left to the garbage collector.
            bmp.recycle()
            activity.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(newFile)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("testing", "Exception" + e.message)
            isSaved = false
        }
        return isSaved
    }

    /**
     * Loads the logo_view_slide_up animation; every call returns a new Animation instance.
     */
    fun loadSlideUpAnimation(activity: Activity): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.logo_view_slide_up)
    }

    fun loadSlideDownAnimation(activity: Activity): Animation {
        return AnimationUtils.loadAnimation(activity, R.anim.logo_view_slide_down)
    }

    //list of logo filters  assets
    var filterIds = intArrayOf(
        R.drawable.logo_filter1,
        R.drawable.logo_filter2,
        R.drawable.logo_filter3,
        R.drawable.logo_filter4,
        R.drawable.logo_filter5,
        R.drawable.logo_filter6,
        R.drawable.logo_filter7,
        R.drawable.logo_filter8,
        R.drawable.logo_filter9,
        R.drawable.logo_filter10,
        R.drawable.logo_filter11,
        R.drawable.logo_filter12,
        R.drawable.logo_filter13,
        R.drawable.logo_filter14,
        R.drawable.logo_filter15,
        R.drawable.logo_filter16,
        R.drawable.logo_filter17,
        R.drawable.logo_filter18,
        R.drawable.logo_filter19,
        R.drawable.logo_filter20,
        R.drawable.logo_filter21,
        R.drawable.logo_filter22,
        R.drawable.logo_filter23,
        R.drawable.logo_filter24,
        R.drawable.logo_filter25,
        R.drawable.logo_filter26,
        R.drawable.logo_filter27,
        R.drawable.logo_filter28,
        R.drawable.logo_filter29,
        R.drawable.logo_filter30,
        R.drawable.logo_filter31,
        R.drawable.logo_filter32,
        R.drawable.logo_filter33,
        R.drawable.logo_filter34,
        R.drawable.logo_filter35,
        R.drawable.logo_filter36,
        R.drawable.logo_filter37,
        R.drawable.logo_filter38,
        R.drawable.logo_filter39,
        R.drawable.logo_filter40,
        R.drawable.logo_filter41,
        R.drawable.logo_filter42,
        R.drawable.logo_filter43,
        R.drawable.logo_filter44,
        R.drawable.logo_filter45
    )
    /**
     * Holds 45 ids numbered 1 to 45, the same count and order as filterIds, so index i in both
     * arrays names the same filter number.
     */
    var origFilterIds = intArrayOf(
        R.drawable.logo_orig_filter1,
        R.drawable.logo_orig_filter2,
        R.drawable.logo_orig_filter3,
        R.drawable.logo_orig_filter4,
        R.drawable.logo_orig_filter5,
        R.drawable.logo_orig_filter6,
        R.drawable.logo_orig_filter7,
        R.drawable.logo_orig_filter8,
        R.drawable.logo_orig_filter9,
        R.drawable.logo_orig_filter10,
        R.drawable.logo_orig_filter11,
        R.drawable.logo_orig_filter12,
        R.drawable.logo_orig_filter13,
        R.drawable.logo_orig_filter14,
        R.drawable.logo_orig_filter15,
        R.drawable.logo_orig_filter16,
        R.drawable.logo_orig_filter17,
        R.drawable.logo_orig_filter18,
        R.drawable.logo_orig_filter19,
        R.drawable.logo_orig_filter20,
        R.drawable.logo_orig_filter21,
        R.drawable.logo_orig_filter22,
        R.drawable.logo_orig_filter23,
        R.drawable.logo_orig_filter24,
        R.drawable.logo_orig_filter25,
        R.drawable.logo_orig_filter26,
        R.drawable.logo_orig_filter27,
        R.drawable.logo_orig_filter28,
        R.drawable.logo_orig_filter29,
        R.drawable.logo_orig_filter30,
        R.drawable.logo_orig_filter31,
        R.drawable.logo_orig_filter32,
        R.drawable.logo_orig_filter33,
        R.drawable.logo_orig_filter34,
        R.drawable.logo_orig_filter35,
        R.drawable.logo_orig_filter36,
        R.drawable.logo_orig_filter37,
        R.drawable.logo_orig_filter38,
        R.drawable.logo_orig_filter39,
        R.drawable.logo_orig_filter40,
        R.drawable.logo_orig_filter41,
        R.drawable.logo_orig_filter42,
        R.drawable.logo_orig_filter43,
        R.drawable.logo_orig_filter44,
        R.drawable.logo_orig_filter45
    )
    
    //text assets list
    val tvIds = intArrayOf(
        R.drawable.logo_tv0, R.drawable.logo_tv1, R.drawable.logo_tv2, R.drawable.logo_tv3,
        R.drawable.logo_tv4, R.drawable.logo_tv5, R.drawable.logo_tv6, R.drawable.logo_tv7,
        R.drawable.logo_tv8, R.drawable.logo_tv9, R.drawable.logo_txt10,
        R.drawable.logo_tv11, R.drawable.logo_tv12, R.drawable.logo_tv13,
        R.drawable.logo_tv14, R.drawable.logo_tv15, R.drawable.logo_tv16,
        R.drawable.logo_txt17, R.drawable.logo_txt18, R.drawable.logo_txt19, R.drawable.logo_tv20,
        R.drawable.logo_tv21, R.drawable.logo_tv22, R.drawable.logo_tv23, R.drawable.logo_tv24,
        R.drawable.logo_tv25, R.drawable.logo_tv26, R.drawable.logo_tv27, R.drawable.logo_tv28,
        R.drawable.logo_tv29, R.drawable.logo_tv30, R.drawable.logo_tv31,
        R.drawable.logo_tv32, R.drawable.logo_tv33, R.drawable.logo_tv34,
        R.drawable.logo_tv35, R.drawable.logo_tv36, R.drawable.logo_tv37,
        R.drawable.logo_tv38, R.drawable.logo_tv39
    )







     var outputPath: String = ""

    var previewPath = ""
     var exportPath = ""
     var backupPath = ""

     var draftTitle = ""
     var draftNote = ""
     /**
      * These key* values read like fixed key strings but are declared var, so any reassignment
      * changes them for every later reader of this object.
      */
     var keyIsFirstTimeIntro = "isFirstTimeINTRO"
     var keyTimeStamp = "saveCurrentTimeStamp"
     var mediaPath: String? = null
     var shareText: String? = null
     var keyIsRated = "isRated"
     /**
      * Holding a Bitmap in this global keeps its memory alive until the field is set back to null.
      */
     var currentBitmap: Bitmap? = null
     var keyServerKey = "jsonData"
     var keyOnTimeHint = "onTimeHint"
     var keyOnTimeLayerScroll = "onTimeLayerScroll"
     var keyOnTimeRecentHint = "onTimeRecentHint"
     var pendingText: String? = null
     var currentFile: String? = null
     var savedText: String? = null
     var savedPath: String? = null
     var savedName: String? = null
     var savedValue: String? = null
     /**
      * A single space by default.
      */
     var separator = " "

    /**
     * get versionCode of our Application
     * @return versionCode
     */
    val versionCode: Int
        get() {
            // Stays -1 only when getPackageInfo throws NameNotFoundException for the app's own
            // package. The getter looks the package up again on every access.
            var versioncode = -1
            try {
                val packageInfo = Logo_App.instance.packageManager.getPackageInfo(
                    Logo_App.instance.packageName, 0
                )
                val versionName = packageInfo.versionName
                versioncode = packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return versioncode
        }

    // Where the new-logo screen leaves the picture it cropped for the editor.
    fun croppedImagePath(): String = File(Logo_App.instance.cacheDir, "croppedImage.png").absolutePath

    /**
     * The template server's image folder, under the app's one server address (string server_url).
     */
    fun getImageBaseUrl(): String = Logo_App.instance.getString(R.string.server_url) + "uploads/"



    /**
     * Returns a new ARGB_8888 bitmap the size of bitmap, filled with the pattern resource repeated
     * as square tiles; the pixels of bitmap are not read, only its width and height.
     */
    fun applyTiledPattern(
        activity: Activity,
        patternResId: Int,
        bitmap: Bitmap,
        seekBar: SeekBar
    ): Bitmap {

        // set bitmap as background to a paint object
        val myRect = Rect(0, 0, bitmap.width, bitmap.height)
        val myPaint = Paint()
        // The +10 keeps a tile at least 10 px wide when progress is 0; for progress 30, a 40x40
        // tile fills a 400x200 result as 10 by 5 tiles.
        val tileSize = seekBar.progress + 10
        val options = BitmapFactory.Options()
        // Turning off density scaling decodes the resource at its stored pixel size, so the only
        // resize is the exact one to tileSize below.
        options.inScaled = false
        val patternBitmap =
            BitmapFactory.decodeResource(activity.resources, patternResId, options)
        val tileBitmap = Bitmap.createScaledBitmap(patternBitmap, tileSize, tileSize, true)
        // REPEAT on both axes makes the shader tile the pattern across the whole rectangle drawn
        // below.
        myPaint.shader = BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

        //draw the tiled pattern onto a new bitmap of the original size
        val canvasBitmap =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val newCanvas = Canvas(canvasBitmap)
        newCanvas.drawRect(myRect, myPaint)
        return canvasBitmap
    }

    /**
     * Reads the string resource and returns it as a CharSequence that holds the same characters;
     * no spans are added.
     */
    fun buildStyledText(
        context: Context,
        typeface: Typeface,
        stringResId: Int
    ): CharSequence {
        val ssb = SpannableStringBuilder()
        val seedStr = context.resources.getString(stringResId)
        val segStr = SpannableString(seedStr)
        ssb.append(segStr)
        // A subSequence over the full length returns the whole text, from index 0 to ssb.length.
        return ssb.subSequence(0, ssb.length)
    }

}
