package com.dorratra.logodesigner.logocreator.logo_activity

import android.os.AsyncTask
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dorratra.logodesigner.logocreator.R
import app.logo.snap.EditorCallback
import design.kit.app.core.common.ChangeCallback
import app.logo.image.IdGenerator
import design.kit.app.core.common.ItemCallback
import design.kit.app.core.model.StickerInfo
import design.kit.app.core.picker.LogoPickerHost
import design.kit.app.core.picker.PickerCallback
import design.kit.app.core.sticker.ImageStickerView
import design.kit.app.core.text.LogoTextView
import design.kit.app.core.text.TextItemData
import java.io.File
import java.util.ArrayList
import java.util.Collections

class Logo_Editor : Logo_Base(), View.OnClickListener, EditorCallback, SeekBar.OnSeekBarChangeListener,
    LogoPickerHost, ItemCallback, ChangeCallback, PickerCallback, ImageStickerView.Listener, LogoTextView.Listener {

    lateinit var imageTab: TextView
    lateinit var effectTab: TextView
    lateinit var effectTextView: TextView
    lateinit var contentLayout: RelativeLayout
    lateinit var canvasLayout: RelativeLayout
    lateinit var bottomBar: LinearLayout
    lateinit var actionButton: ImageButton
    lateinit var controlsShowStickerLayout: LinearLayout
    lateinit var backgroundShowLayout: LinearLayout
    lateinit var colorBar: LinearLayout
    var canvasHeight = 0

    // Places the saved text and sticker items on the canvas in key order when the task ends
    private inner class ElementLoaderTask : AsyncTask<Any?, Any?, Boolean?>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        // All the work is done on the main thread in onPostExecute
        override fun doInBackground(vararg params: Any?): Boolean? = true

        override fun onPostExecute(aBoolean: Boolean?) {
            super.onPostExecute(aBoolean)
            try {
                // Any exception from dismissing the dialog is only printed, so the items are still
                // placed.
                progressDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A null itemMap throws here. Keys are sorted ascending because each addView puts the
            // view on top, so a higher key is drawn above a lower one.
            val keys = itemMap!!.keys
            val tempList = ArrayList<Int>(keys)
            Collections.sort(tempList)
            val size = tempList.size
            for (f in 0 until size) {
                val eData = itemMap!![tempList[f]]
                if (eData is StickerInfo) {
                    val sticker_ComponentInfo = eData
                    val urlPath = sticker_ComponentInfo.imagePath
                    // An empty imagePath means the sticker has no file, so it is built straight
                    // from its info.
                    if (urlPath == "") {
                        try {
                            val view = ImageStickerView(this@Logo_Editor)
                            fontListLayout()!!.addView(view)
                            view.setCanvasOffset(canvasOffsetX, canvasOffsetY)
                            view.setContainerSize(
                                getContentLayout(this@Logo_Editor)!!.width.toFloat(),
                                getContentLayout(this@Logo_Editor)!!.height
                            )
                            view.fromAddText = false
                            view.set_STView_ComponentInfo(sticker_ComponentInfo)
                            view.id = IdGenerator.generateId()
                            view.applyScale(colorBarWidth, scale)
                            view.setOnTouchCallbackListener(this@Logo_Editor)
                            view.setEditMode(false)
                            view.isMultiTouchEnabled = view.updateTouchState(false)
                            // The jump to the next item skips the counter update at the end of the
                            // loop, so it is done here too.
                            currentTab2 = loadedCount + 1
                            continue
                        } catch (e2: ArrayIndexOutOfBoundsException) {
                            e2.printStackTrace()
                            continue
                        }
                    } else {
                        val savedFileAt = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        val dir = File(savedFileAt, ".Poster Design Stickers/category1")
                        if (!dir.exists()) {
                            // If the folder can't be made, the return ends the whole method. Later
                            // items are not placed and the final check is not reached.
                            if (!dir.mkdirs()) {
                                Log.d("", "Can't create directory to save image.")
                                Toast.makeText(this@Logo_Editor, this@Logo_Editor.resources.getString(R.string.create_dir_err), Toast.LENGTH_SHORT).show()
                                return
                            }
                        }
                        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        val forderpath = File(saved, ".Poster Design Stickers/category1")
                        if (forderpath.exists()) {
                            val existedFile = File(urlPath)
                            if (!existedFile.exists()) {
                                // Every ".png" is removed before the length test. For example
                                // "12345.png" gives "12345" (5 < 7), so it is fetched by
                                // ElementImageLoadTask, which places it later.
                                if (existedFile.name.replace(".png", "").length < 7) {
                                    setEnabledFlag(false)
                                    // The continue skips the counter update, so this item is not
                                    // counted yet.
                                    ElementImageLoadTask(eData).execute(urlPath)
                                    continue
                                } else if (isAdsEnabled) {
                                    setEnabledFlag(true)
                                    showErrorDialog()
                                    setVisibleFlag(false)
                                }
                            } else {
                                // The file exists on disk, so the sticker is built from its info
                                // at once.
                                val view = ImageStickerView(this@Logo_Editor)
                                fontListLayout()!!.addView(view)
                                view.setCanvasOffset(canvasOffsetX, canvasOffsetY)
                                view.setContainerSize(
                                    getContentLayout(this@Logo_Editor)!!.width.toFloat(),
                                    getContentLayout(this@Logo_Editor)!!.height
                                )
                                view.fromAddText = false
                                view.isMultiTouchEnabled = view.updateTouchState(false)
                                view.set_STView_ComponentInfo(sticker_ComponentInfo)
                                view.id = IdGenerator.generateId()
                                view.applyScale(colorBarWidth, scale)
                                view.setOnTouchCallbackListener(this@Logo_Editor)
                                view.setEditMode(false)
                            }
                        } else {
                            val existedFile = File(urlPath)
                            if (!existedFile.exists()) {
                                if (existedFile.name.replace(".png", "").length < 7) {
                                    setEnabledFlag(false)
                                    ElementImageLoadTask(eData).execute(urlPath)
                                    continue
                                } else if (isAdsEnabled) {
                                    setEnabledFlag(true)
                                    showErrorDialog()
                                    setVisibleFlag(false)
                                }
                            } else {
                                val view = ImageStickerView(this@Logo_Editor)
                                fontListLayout()!!.addView(view)
                                view.setCanvasOffset(canvasOffsetX, canvasOffsetY)
                                view.setContainerSize(
                                    getContentLayout(this@Logo_Editor)!!.width.toFloat(),
                                    getContentLayout(this@Logo_Editor)!!.height
                                )
                                view.fromAddText = false
                                view.isMultiTouchEnabled = view.updateTouchState(false)
                                view.set_STView_ComponentInfo(sticker_ComponentInfo)
                                view.id = IdGenerator.generateId()
                                view.applyScale(colorBarWidth, scale)
                                view.setOnTouchCallbackListener(this@Logo_Editor)
                                view.setEditMode(false)
                            }
                        }
                    }
                } else {
                    // Any entry that is not a StickerInfo is taken as TextItemData. A null entry
                    // fails at the !! below, and any other type fails the cast.
                    val view = LogoTextView(this@Logo_Editor)
                    fontListLayout()!!.addView(view)
                    view.setContainerSize(getContentLayout(this@Logo_Editor)!!.width.toFloat(), getContentLayout(this@Logo_Editor)!!.height)
                    view.setTVFromAddText(false)
                    val info = eData as TextItemData?
                    view.setTextInfo(info!!, false)
                    view.id = IdGenerator.generateId()
                    view.applyScale(colorBarWidth, scale)
                    view.setOnTV_TouchCallbackListener(this@Logo_Editor)
                    view.setEditMode(false)
                    // These calls copy the text item's settings into the editor. With several text
                    // items, the last one in key order wins.
                    currentTab = info.tab
                    onIndexChanged(info.index)
                    onValueSet(info.value)
                    setSelectedPosition(info.position)
                    setAlphaValue(info.alpha)
                    showImageResource(info.imageResource)
                    setEnabledFlag(info.enabled)
                    onSliderValue(info.sliderValue)
                    clearIndex(info.clearIndex)
                }
                currentTab2 = loadedCount + 1
            }
            // The dialog is dismissed again and the canvas shakes only when the count matches the
            // map size and canUndo() is true. The shake lasts 700 ms and repeat(1) plays it once
            // more.
            if (itemMap!!.size == loadedCount) {
                if (canUndo()) {
                    progressDialog?.dismiss()
                    YoYo.AnimationComposer(Techniques.Shake).duration(700).repeat(1).playOn(fontListLayout())
                }
            }
        }
    }
}
