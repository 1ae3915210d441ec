package com.dorratra.logodesigner.logocreator.logo_activity

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.AsyncTask
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.logo.kit.core.callback.EditorCallback
import app.logo.kit.core.data.DbHelper
import app.logo.kit.core.element.StickerInfo
import app.logo.image.IdGenerator
import app.logo.kit.core.image.LogoImageCallback
import app.logo.kit.core.image.LogoImageListener
import app.logo.image.LogoImageUtils
import app.logo.kit.core.picker.LogoPickerHost
import app.logo.kit.core.picker.LogoPickerListener
import app.logo.kit.core.sticker.ImageStickerView
import app.logo.kit.core.text.LogoTextView
import app.logo.kit.core.text.TextItemData
import com.dorratra.logodesigner.logocreator.R
import java.io.File

class Logo_Editor : Logo_Base(),  View.OnClickListener, EditorCallback ,
    SeekBar.OnSeekBarChangeListener, LogoPickerHost, LogoImageCallback ,LogoImageListener, LogoPickerListener,
    ImageStickerView.OnStickerListener, LogoTextView.OnTextListener
    {
    companion object {
        var previewImage: ImageView? = null
    }

    var canvasLayout: RelativeLayout? = null
    var canvasContainer: RelativeLayout? = null
    var backgroundShowLayout: LinearLayout? = null
    var controlsShowStickerLayout: LinearLayout? = null
    var controlsShowLayout: LinearLayout? = null
    var controlsHideLayout: LinearLayout? = null
    var colorLayout3: LinearLayout? = null
    var colorBar: LinearLayout? = null
    var effectTab: TextView? = null
    var effectTextView: TextView? = null
    var backgroundButton: ImageView? = null

    var textShadowProgress: Int = 0

    var canvasHeight: Int = 0


    var leftImageView: ImageView? = null
    var iconImage: ImageView? = null


    inner class BitmapLoadTask : AsyncTask<String, Void, String> {

        /**
         * The bitmap and image view arguments are not stored. The task does no background work,
         * and its real effect happens in onPostExecute on the main thread.
         */
        constructor(logoEditor: Logo_Editor, bitmap: Bitmap?, imageView: ImageView?) : super()

        override fun onPreExecute() {}

        override fun doInBackground(vararg strArr: String): String {
            return "yes"
        }

        override fun onPostExecute(str: String) {
            val fontListLayout = fontListLayout()
            // Views from any earlier load are cleared first so that re-added elements do not stack
            // on top of them.
            fontListLayout?.removeAllViews()
            // Every branch below starts ElementLoaderTask with the template id. The background
            // path and folder checks do not change what gets loaded.
            if (getBackgroundPath() == "") {
                ElementLoaderTask().execute("${getTemplateId()}")
            } else {
                val fileCategory1 = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".Poster Design Stickers/category1"
                )
                if (fileCategory1.exists()) {
                    if (fileCategory1.listFiles().size >= 7) {
                        ElementLoaderTask().execute("${getTemplateId()}")
                    } else if (File(getBackgroundPath()).exists()) {
                        ElementLoaderTask().execute("${getTemplateId()}")
                    } else {
                        ElementLoaderTask().execute("${getTemplateId()}")
                    }
                } else if (File(getBackgroundPath()).exists()) {
                    ElementLoaderTask().execute("${getTemplateId()}")
                } else {
                    ElementLoaderTask().execute("${getTemplateId()}")
                }
            }
        }


    }

    inner class LogoTemplateLoadTask : AsyncTask<String, Void, Boolean>() {
        var position: Int = 0
        var imgUri: String = "1"

        override fun onPreExecute() {
            super.onPreExecute()
            // The dialog cannot be cancelled, which blocks the user until it is dismissed
            // elsewhere.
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
            // In edit mode the first filter entry is always used and the argument is ignored.
            // Otherwise the argument must parse as an Int, or toInt() throws
            // NumberFormatException.
            position = if (editMode == 0) strArr[0].toInt() else 0
            val filData = filters!!
            val logoItem = filData[position]

            imagePath2 = logoItem.imagePath
            bottomText = logoItem.bottomText
            alphaValue = logoItem.alpha
            currentTab2 = logoItem.tabIndex
            ratio = logoItem.ratio
            val rotateData = logoItem.rotationText
            imagePath = logoItem.imageUrl
            selectedIndex = logoItem.optionIndex
            logoFontSize = logoItem.fontSize
            logoAlignment = logoItem.alignment
            // rotationText must hold an integer string, or toInt() throws.
            setRotationAngle(rotateData.toInt())
            return true
        }

        override fun onPostExecute(obj: Boolean?) {
            super.onPostExecute(obj)
            // imgUri is never reassigned in this task, so this value is always "1".
            val imgUriStr = imgUri.toInt().toString()
            val type = filters!![position].type
            // Only USER entries load anything further. Other types leave the screen as it is.
            if (type == "USER") {
                if (editMode != 0) {
                    loadProfileImage(getTemplateName(), imgUriStr, this@Logo_Editor.logoText, "created")
                } else {
                    loadTempBitmap(getTemplateName(), imgUriStr, getBackgroundPath(), "created")
                }
            }
        }
    }

    private inner class ElementLoaderTask : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg strArr: String): Boolean {
            val c = DbHelper.getInstance(applicationContext)
            val textDataItems: ArrayList<TextItemData>
            val stickerItems: ArrayList<StickerInfo>
            if (editMode == 0) {
                textDataItems = c.getTextItems(getTemplateId())
                stickerItems = c.getItemsOfType(getTemplateId(), "STICKER")
            } else {
                textDataItems = ArrayList()
                stickerItems = ArrayList()
                // In edit mode both stickers and textInfos must be non-null. Each field is turned
                // into text and then parsed, so any value that is not numeric throws
                // NumberFormatException.
                val stickerCount: Int = stickers!!.size
                for (i in 0 until stickerCount) {
                    val width = toCanvasWidth(
                        stickers!![i].posX.toString().toFloat(),
                        stickers!![i].width.toString().toFloat()
                    )
                    val height = toCanvasHeight(
                        stickers!![i].posY.toString().toFloat(),
                        stickers!![i].height.toString().toFloat()
                    )
                    // Very small stickers are enlarged to a minimum size
                    val width1 = if (width < 10) 20 else if (width > 10 && width <= 20) 35 else width
                    val height1 =
                        if (height < 10) 20 else if (height > 10 && height <= 20) 35 else height
                    val path =
                        if (stickers!![i].path != null) stickers!![i].path else ""
                    // A missing or empty rotation falls back to 0 degrees.
                    val rotate = if (stickers!![i].rotation != null) {
                        if (stickers!![i].rotation != "") {
                            stickers!![i].rotation.toString().toFloat()
                        } else 0.0f
                    } else 0.0f
                    val stickerInfo = StickerInfo(
                        logoId,
                        toCanvasX(stickers!![i].posX.toString().toFloat()),
                        toCanvasY(stickers!![i].posY.toString().toFloat()),
                        width1,
                        height1,
                        rotate,
                        0F,
                        "",
                        "STICKER",
                        stickers!![i].order.toString().toInt(),
                        0,
                        255,
                        0,
                        0,
                        0,
                        0,
                        stickers!![i].color ?: "",
                        "colored",
                        1,
                        0,
                        path ?: "",
                        "",
                        "",
                        null,
                        null
                    )
                    stickerItems.add(stickerInfo)
                }

                val textContent = textInfos!!.size
                for (i in 0 until textContent) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse. -0x1000000 is 0xFF000000, which is opaque black as an ARGB int.
                    val textItemData = TextItemData(
                        logoId,
                        textInfos!![i].text ?: "",
                        textInfos!![i].font ?: "",
                        Color.parseColor(textInfos!![i].color),
                        100,
                        -0x1000000,
                        0,
                        "0",
                        -0x1000000,
                        0,
                        toCanvasX(textInfos!![i].posX.toString().toFloat()),
                        toCanvasY(textInfos!![i].posY.toString().toFloat()),
                        toCanvasWidth(
                            textInfos!![i].posX.toString().toFloat(),
                            textInfos!![i].width.toString().toFloat()
                        ),
                        toTextHeight(
                            textInfos!![i].posY.toString().toFloat(),
                            textInfos!![i].height.toString().toFloat()
                        ),
                        textInfos!![i].rotation.toString().toFloat(),
                        "TEXT",
                        textInfos!![i].order.toString().toInt(),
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
            // The database is closed before the map is built. In edit mode it is opened but never
            // queried.
            c.close()
            // The map is rebuilt on each run. Text entries go in by textId and stickers by
            // componentId, so a sticker whose id matches a text id replaces that text entry.
            extraValues = HashMap()
            for (item in textDataItems) {
                val textItemData = item
                val ed = extraValues!!
                ed[textItemData.textId] = textItemData
            }
            for (textItemData2 in stickerItems) {
                val textItemData = textItemData2
                val ed2 = extraValues!!
                ed2[textItemData.componentId] = textItemData
            }
            return true
        }
    }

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
                // getIdentifier returns 0 for an unknown drawable name, and decodeResource then
                // gives null, so the task reports false instead of saving.
                return if (bm != null) LogoImageUtils.instance.saveBitmapAndScan(this@Logo_Editor, bm, name!!) else false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        override fun onPostExecute(isVecoded: Boolean?) {
            super.onPostExecute(isVecoded)
            loadedCount = loadedCount + 1
            // This fires once every element image task has finished, whether or not its decode
            // succeeded. The map is keyed by id, so duplicate ids shrink the expected count.
            if (extraValues!!.size == loadedCount) {
                setEnabledFlag(true)
            }
            if (isVecoded == true) {
                val imageStickerView = ImageStickerView(this@Logo_Editor)
                // The view is attached before its position, size and info are set.
                fontListLayout()!!.addView(imageStickerView)
                imageStickerView.setPosition(
                    X,
                    Y
                )
                val width = editorLayout!!.width
                val height = editorLayout?.height ?: 0
                imageStickerView.setSize(
                    width.toFloat(),
                    height.toFloat()
                )
                imageStickerView.set_STView_ComponentInfo(elementInfo as StickerInfo)
                imageStickerView.id = IdGenerator.nextId()
                // The sticker needs the canvas size and scale to map its stored coordinates onto
                // the screen.
                imageStickerView.setCanvasSize(getCanvasSize(),  getScale())
                imageStickerView.setStickerListener(this@Logo_Editor)
                // Stickers start locked in place.
                imageStickerView.setMovable(false)
            }
            // The progress dialog is dismissed only when canUndo() is true.
            if (canUndo()) {
                progressDialog?.dismiss()
            }
        }
    }


}
