package com.dorratra.logodesigner.logocreator.logo_activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.events.EditorEventListener
import app.logo.image.IdGenerator
import com.dorratra.logodesigner.logocreator.image.ImageActionListener
import com.dorratra.logodesigner.logocreator.image.ImageResultListener
import app.logo.image.LogoImageUtils
import com.dorratra.logodesigner.logocreator.logo_customlistener.LogoTextView
import com.dorratra.logodesigner.logocreator.logo_customlistener.TextItemData
import com.dorratra.logodesigner.logocreator.pickers.LogoPickerHost
import com.dorratra.logodesigner.logocreator.pickers.PickerCallback
import com.dorratra.logodesigner.logocreator.stickers.ImageStickerView
import com.dorratra.logodesigner.logocreator.utils.DensityUtils
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.model.AspectRatio
import java.io.File
import java.util.ArrayList
import java.util.Locale

class Logo_Editor : Logo_Base(), View.OnClickListener, EditorEventListener, SeekBar.OnSeekBarChangeListener, LogoPickerHost, ImageActionListener, ImageResultListener, PickerCallback, ImageStickerView.TouchCallbackListener, LogoTextView.TouchCallbackListener {
    var profilePath: String? = null
    var showAnimation: Animation? = null
    var hideAnimation: Animation? = null
    var colorHex: String? = null
    var cameraImageFile: File? = null

    // Handles the results of text editing, image picking and cropping
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // super is called first, before any of the request codes are dispatched.
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode == Activity.RESULT_OK) {
            // Every successful result hides the sticker layout before handling its own request.
            stickerLayout!!.visibility = View.GONE
            // A camera result may arrive with no intent because the photo is written to
            // cameraImageFile. Other request codes need the intent, and when it is missing they
            // fall through to the dialog below.
            if (intent != null || requestCode == RESULT_LOAD_IMAGE
                || requestCode == REQUEST_STORAGE_PERMISSION || requestCode == RESULT_APP_Storage) {
                var extras: Bundle? = null

                if (requestCode == RESULT_APP_Storage) {
                    extras = intent!!.extras
                    // Defaults apply when a key is absent. For example, colours fall back to fixed
                    // hex values, background alpha to 255 (opaque) and rotation to 0.
                    val dataBean = TextItemData().apply {
                        posX = extras!!.getFloat("X", 0f)
                        posY = extras.getFloat("Y", 0f)
                        width = extras.getInt("wi", DensityUtils.toPx(this@Logo_Editor, 200f))
                        height = extras.getInt("he", DensityUtils.toPx(this@Logo_Editor, 200f))
                        text = extras.getString("mText", "")
                        fontName = extras.getString("font_Name", "")
                        textColor = extras.getInt("textColor", Color.parseColor("#4149b6"))
                        textAlpha = extras.getInt("textAlpha", 100)
                        shadowColor = extras.getInt("textShadowColor", Color.parseColor("#7641b6"))
                        shadowProgress = extras.getInt("textShadowProg", 5)
                        backgroundColor = extras.getInt("backgroundColor", 0)
                        backgroundDrawable = extras.getString("backgroundDrawable", "0")
                        backgroundAlpha = extras.getInt("backgroundAlpha", 255)
                        rotation = extras.getFloat("rotate", 0f)
                        fieldTwo = extras.getString("field_two", "")
                    }

                    Log.e("double tab 22",extras!!.getFloat("X", 0f).toString()+" ,"+extras.getFloat("Y", 0f))
                    fontName = extras.getString("font_Name", "")
                    extras.getInt("textColor", Color.parseColor("#4149b6"))
                    extras.getInt("textShadowColor", Color.parseColor("#7641b6"))
                    textShadowProgress = extras.getInt("textShadowProg", 0)
                    textAlpha = extras.getInt("textAlpha", 100)
                    bgDrawable = extras.getString("backgroundDrawable", "0")
                    bgAlpha = extras.getInt("backgroundAlpha", 255)
                    extras.getFloat("rotate", 0f)
                    extras.getInt("backgroundColor", 0)

                    // When the flag is set, the result edits the last child of canvasLayout, which
                    // must be a LogoTextView or the cast throws. New text views are appended, so
                    // the newest one is the one edited.
                    if (fontSpacingEnabled) { //true = doubleTab on text

                        canvasLayout!!.getChildAt(canvasLayout!!.childCount - 1)
                            .let { it as LogoTextView }
                            .applyItemData(dataBean, false)
                        (canvasLayout!!.getChildAt(canvasLayout!!.childCount - 1) as LogoTextView)
                            .setSelectedState(true)

                        // Cleared after one edit, so the next text result adds a new view unless
                        // another double tap sets the flag again.
                        fontSpacingEnabled = false

                    } else {//on canvas
                        // Seek bars are reset for the new text so they do not show the values of
                        // the previously selected item.
                        rotationSeekBar?.progress = 100
                        letterSpacingSeekBar!!.progress = 0
                        bgAlphaSeekBar!!.progress = 255

                        val logoTextView = LogoTextView(this)
                        // The view is added before applying data and resizing so it becomes the
                        // last child, which the double-tap branch above edits on the next result.
                        canvasLayout!!.addView(logoTextView)
                        logoTextView.apply {
                            setTVFromAddText(true)
                            applyItemData(dataBean, false)
                            resize(bitmapLayout!!.width.toFloat(), bitmapLayout!!.height)
                            id = IdGenerator.nextId()
                            setOnTV_TouchCallbackListener(this@Logo_Editor)
                            setSelectedState(true)
                        }
                    }

                    // The panel animates in only when it was hidden, so an open panel does not
                    // replay the animation.
                    if (panelLayout!!.visibility == View.GONE) {
                        panelLayout!!.visibility = View.VISIBLE
                        panelLayout!!.startAnimation(showAnimation)
                    }
                }
                if (requestCode == RESULT_LOAD_IMAGE_app) {
                    try {
                        backLabel!!.visibility = View.VISIBLE
                        // The timestamp makes each crop write its own cache file, so a new crop
                        // never overwrites an earlier output.
                        val timeStamp = System.currentTimeMillis()
                        val destinationUri = Uri.fromFile(File(cacheDir, "SampleCropImage$timeStamp.png"))
                        Log.e("downaload", "====" + intent!!.data!!.path)
                        Log.e("downaload", "====" + destinationUri.path)

                        val Bo = Bundle()
                        // uCrop options are set directly by their extra keys and merged into the
                        // crop intent below.
                        Bo.putInt("com.yalantis.ucrop.ToolbarColor", resources.getColor(R.color.colorPrimary))

                        val aspectRatioList = arrayOf(
                            AspectRatio("1:1", 1f, 1f),
                            AspectRatio("3:2", 3f, 2f),
                            AspectRatio("2:3", 2f, 3f),
                            AspectRatio("4:3", 4f, 3f),
                            AspectRatio("3:4", 3f, 4f),
                            AspectRatio("16:9", 16f, 9f),
                            AspectRatio("5:4", 5f, 4f),
                            AspectRatio("4:5", 4f, 5f))
                            // Index 0 selects the first entry, 1:1.
                            val selectedByDefault = 0

                        if (aspectRatioList.size < selectedByDefault) {
                            throw IllegalArgumentException(String.format(Locale.US,
                                "Index [selectedByDefault = %d] cannot be higher than aspect ratio options count [count = %d].",
                                selectedByDefault,
                                aspectRatioList.size))
                        }else{ Bo.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", selectedByDefault)}

                        Bo.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", ArrayList(listOf(*aspectRatioList)))
                        // Free-style crop lets the frame be dragged to any shape as well as to the
                        // listed ratios.
                        Bo.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)
                        // PNG keeps transparency and matches the ".png" destination name.
                        Bo.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name)


                        val imageUri1 = intent!!.data
                        // If the picker returns no data URI, no crop is started and nothing is
                        // shown.
                        if (imageUri1 != null) {
                            val uCrop_intent = Intent()

                            val bundle = Bundle().apply {
                               putParcelable("com.yalantis.ucrop.InputUri", imageUri1)
                                putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
                                putAll(Bo)
                            }
                            uCrop_intent.setClass(this, UCropActivity::class.java)
                            uCrop_intent.putExtras(bundle)


                            // The request code 69 has to match the check that routes the crop
                            // result to handleCropResult.
                            startActivityForResult(uCrop_intent, 69)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }



                if (requestCode == RESULT_LOAD_IMAGE) {
                    try {
                        backLabel!!.visibility = View.VISIBLE
                        val timeStamp = System.currentTimeMillis()
                        val destinationUri = Uri.fromFile(File(cacheDir, "SampleCropImage$timeStamp.png"))
                        Log.e("downaload", "====" + destinationUri.path)

                        val Bo = Bundle()
                        Bo.putInt("com.yalantis.ucrop.ToolbarColor", resources.getColor(R.color.colorPrimary))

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
                            Bo.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", selectedByDefault)
                        }

                        Bo.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", ArrayList(listOf(*aspectRatioList)))
                        Bo.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)
                        Bo.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name)

                        // The camera image is read back from cameraImageFile through a
                        // FileProvider. The authority is the package name plus ".provider" and has
                        // to match the provider the app declares. If cameraImageFile is null, the
                        // exception is only printed and no crop starts.
                        val imageUri1 = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", cameraImageFile!!)

                        val uCrop_intent = Intent()
                        val bundle = Bundle().apply {
                            putParcelable("com.yalantis.ucrop.InputUri", imageUri1)
                            putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
                            putAll(Bo)
                        }
                        uCrop_intent.setClass(this, UCropActivity::class.java)
                        uCrop_intent.putExtras(bundle)



                        startActivityForResult(uCrop_intent, 69)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }



                if (requestCode == REQUEST_External_Storage) {
                    try {
                        // The colour panel is closed before the picked image replaces the
                        // background.
                        if (colorPanel!!.visibility == View.VISIBLE) {
                            colorPanel!!.startAnimation(hideAnimation)
                            colorPanel!!.visibility = View.GONE
                        }
                        backLabel!!.visibility = View.VISIBLE
                        screenWidth = logoImageView!!.width.toFloat()
                        screenHeight = logoImageView!!.height.toFloat()


                        // Height is passed before width here, the reverse of the loadScaledBitmap
                        // call inside. The target size is logoImageView's current size, which is 0
                        // if the view has not been laid out yet.
                        LogoImageUtils.currentBitmap = DensityUtils.cropBitmap(LogoImageUtils.loadScaledBitmap(
                            this,
                            intent!!.data!!,
                            screenWidth,
                            screenHeight)!!, screenHeight.toInt(), screenWidth.toInt())
                        // These fields mark the background as a user image rather than a new logo
                        // or a plain colour.
                        isNewLogo = false
                        currentMode = "1"
                        profilePath = "Temp_Path"
                        colorHex = ""

                        applyBackground(LogoImageUtils.currentBitmap, "nonCreated")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (resultCode == Activity.RESULT_OK && requestCode == 69) {
                    handleCropResult(intent!!)
                } else if (resultCode == 96) {
                    val cropError = intent!!.getSerializableExtra("com.yalantis.ucrop.Error") as Throwable?

                }

                if (requestCode == REQUEST_STORAGE_PERMISSION) {

                    // On this path extras is still null, because it is only assigned in the
                    // RESULT_APP_Storage branch, so the values come from the intent.
                    readIntentExtras(extras, intent!!)
                }
            } else {
                // This dialog is shown when a result is OK but carries no intent for a request
                // that needs one.
                AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog)
                    .setMessage(LogoImageUtils.buildStyledText(this, Typeface.DEFAULT, R.string.picUpImg))
                    .setPositiveButton(LogoImageUtils.buildStyledText(this,
                        Typeface.DEFAULT,
                        R.string.ok)) { dialog, _ -> dialog.cancel() }
                    .create().show()
            }
        } else if (requestCode == RESULT_APP_Storage) {
            // A cancelled text edit also clears the double-tap flag, so a stale flag cannot
            // redirect the next added text onto an existing view.
            fontSpacingEnabled = false
        }
    }




    companion object {
        /**
         * Held in the companion, so there is one slot shared by every instance of the editor.
         */
        var previewImage: ImageView? = null
        var canvasLayout: RelativeLayout? = null

        /**
         * Request codes must stay distinct from each other and from 69, because each branch below
         * is picked only by comparing against these values.
         */
        private const val RESULT_LOAD_IMAGE = 805
        private const val RESULT_LOAD_IMAGE_app = 807
        private const val RESULT_APP_Storage = 808
        private const val REQUEST_STORAGE_PERMISSION = 4
        private const val REQUEST_External_Storage = 809
    }

    var rotationSeekBar: SeekBar? = null
    var letterSpacingSeekBar: SeekBar? = null
    var bgAlphaSeekBar: SeekBar? = null
    var isNewLogo = false
    var logoImageView: ImageView? = null
    var screenWidth = 0f
    var screenHeight = 0f
    var currentMode: String? = null
    var backLabel: TextView? = null
    var bitmapLayout: RelativeLayout? = null
    var panelLayout: RelativeLayout? = null
    var stickerLayout: RelativeLayout? = null
    var bgDrawable = "0"
    var fontSpacingEnabled = false //true = doubleTab on text false = on canvas
    var textShadowProgress = 0
    var bgAlpha = 0
    var fontName = ""
    var textAlpha = 100
    var colorPanel: LinearLayout? = null
    var extraLayout: RelativeLayout? = null

}
