package com.dorratra.logodesigner.logocreator.logo_activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.ads.AdBannerLoader
import app.logo.core.common.events.EditorEventListener
import app.logo.fragments.LogoColorFragment
import app.logo.fragments.LogoGridFragment
import app.logo.core.common.helpers.LogHelper
import app.logo.core.common.helpers.PurchaseHelper
import app.logo.core.common.image.CategoryListener
import app.logo.core.common.image.ImagePickListener
import app.logo.image.LogoImageUtils
import app.logo.listeners.ImageLoadListener
import app.logo.core.common.pickers.LogoPickerHost
import app.logo.core.common.pickers.PickerListener
import app.logo.core.common.snap.TextBackgroundAdapter
import app.logo.core.common.sticker.ImageResizeTransformation
import app.logo.core.common.sticker.ImageStickerView
import app.logo.core.common.text.LogoTextView
import app.logo.core.common.utils.DensityUtils
import b.l.a.i_2
import com.google.android.gms.ads.AdView
import com.dorratra.logodesigner.logocreator.R
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG
import com.dorratra.logodesigner.logocreator.logo_views.Logo_SaparateLine
import com.yalantis.ucrop.UCrop
import d.a.a.a.D
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import uz.shift.colorpicker.LineColorPicker

class Logo_Editor : Logo_Base(), SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        EditorEventListener, LogoPickerHost, ImagePickListener, CategoryListener, PickerListener,
        ImageStickerView.StickerListener, LogoTextView.TextListener {

    companion object {
        @JvmField
        val TAG: String = Logo_Editor::class.java.simpleName

        @JvmField
        var previewImage: ImageView? = null
    }

    var textColor = Color.parseColor("#ffffff")
    var bgAlpha = 0
    var textAlpha = 100
    var textShadowProgress = 0
    var shadowHelper: TextBackgroundAdapter? = null
    var fontName = ""
    var hideAnimation: Animation? = null
    var isCropping = false
    var screenWidth = 0f
    var screenHeight = 0f
    var currentMode2 = 0
    var isNewLogo = false
    var selectedColorIndex = 0
    var strokeColorPicker: LineColorPicker? = null
    var textColorPicker: LineColorPicker? = null
    var selectedIndex = 0
    var colorHex: String? = null
    var profilePath: String? = null
    var imagePath: String? = null
    var currentMode: String? = null
    var backgroundMode: String? = null

    var panelLayout: RelativeLayout? = null
    var stickerLayout: RelativeLayout? = null
    var colorPanel2: LinearLayout? = null
    var handleTailsLayout: RelativeLayout? = null


    var backLabel: TextView? = null
    var controlsLayout: LinearLayout? = null
    var rotationSeekBar: SeekBar? = null
    var letterSpacingSeekBar: SeekBar? = null
    var bgAlphaSeekBar: SeekBar? = null
    var alphaSeekBar: SeekBar? = null
    var hueSeekBar: SeekBar? = null
    var filterSeekBar: SeekBar? = null
    var guideLines: Logo_SaparateLine? = null

    var adView: AdView? = null

    var bottomBar2: LinearLayout? = null
    var fontsShowLayout: LinearLayout? = null
    var bgDrawable: String = "0"
    var selectedView: View? = null
    var filterType = 0
    var colorPicked: Boolean = false

    val fragmentRefs = ArrayList<WeakReference<i_2>>()

    /**
     * Returns without showing anything only if a call throws. A non-empty ratio requires a
     * non-null bitmap, or the bitmap!! below throws.
     */
    fun prepareBitmap(
            ratio: String, color: String?,
            bitmap: Bitmap?, Type3: String
    ) {
        var bitmap = bitmap
        // An empty ratio skips cropping, and the bitmap is only resized to the screen.
        if (ratio != "") {
            when (ratio) {
                "1:1" -> bitmap = cropBitmap(bitmap!!, 1, 1)
                "16:9" -> bitmap = cropBitmap(bitmap!!, 16, 9)
                "9:16" -> bitmap = cropBitmap(bitmap!!, 9, 16)
                "4:3" -> bitmap = cropBitmap(bitmap!!, 4, 3)
                "3:4" -> bitmap = cropBitmap(bitmap!!, 3, 4)
                else -> {
                    // Custom ratios use the form "a:b". dropLastWhile removes trailing empty
                    // pieces, so "2:1:" gives ["2", "1"] and crops 2 by 1. A piece that isn't a
                    // number makes parseInt throw.
                    val rationA = ratio.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    Log.e("ratioArray", "===" + rationA.size)
                    bitmap = cropBitmap(
                            bitmap!!,
                            Integer.parseInt(rationA[0]),
                            Integer.parseInt(rationA[1])
                    )
                }
            }
        }
        // Resizing happens after cropping, so the chosen ratio is cut from the full-size bitmap
        // before it is scaled to screenWidth by screenHeight.
        val bmap = DensityUtils.resizeBitmap(bitmap, screenWidth.toInt(), screenHeight.toInt())
        var finalBitmap: Bitmap? = bmap
        var type = "created"
        // Both branches apply the same tiling for "Texture". They differ only in the type string
        // handed to showBitmap.
        if (Type3 == "created") {
            if (color == "Texture") {
                finalBitmap = LogoImageUtils.applyTiledPattern(
                        this, filterType, bmap!!, filterSeekBar!!)
            }
        } else {
            type = "nonCreated"
            if (color == "Texture") {
                finalBitmap = LogoImageUtils.applyTiledPattern(
                        this, filterType, bmap!!, filterSeekBar!!)
            }
        }
        showBitmap(finalBitmap, type)
    }

    /**
     * The banner is requested only when no purchase is found in the list.
     */
    override fun onPurchasesUpdated(purchaseList: List<D>) {
        colorPicked = PurchaseHelper.hasPurchase(purchaseList)
        if (!colorPicked) {
            AdBannerLoader.loadBanner(adView)
        }
        LogHelper.log(TAG, "onPurchasesUpdated: $colorPicked")
    }

    override fun onEditorItemSelected(value: Int, itemId: Int, name: String, path: String) {
        bottomBar2!!.visibility = View.GONE
        previewImage?.visibility = View.VISIBLE
        if (panelLayout!!.visibility == View.VISIBLE) {
            panelLayout!!.startAnimation(hideAnimation)
            panelLayout!!.visibility = View.GONE
        }
        // 104: crop the picked image to the logo's aspect ratio
        if (itemId == 104) {
            isCropping = true
            val destinationUri =
                    Uri.fromFile(File(name))
            val sourceUri =
                    Uri.fromFile(File(cacheDir, "SampleCropImage" + System.currentTimeMillis() + ".png"))
            // imagePath holds the ratio here, such as "4:3", which gives aspectX 4 and aspectY 3.
            // Anything but two numbers around a colon makes parseInt or the index throw.
            val rationtemp = imagePath!!
            val ratio = rationtemp.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val aspectX = Integer.parseInt(ratio[0])
            val aspectY = Integer.parseInt(ratio[1])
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
            // With free-style crop off, the crop frame stays locked to aspectX by aspectY.
            options.putBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP, false)


            val intent = UCrop.of(destinationUri, sourceUri)
                    .withOptions(options)
                    .withAspectRatio(aspectX.toFloat(), aspectY.toFloat())
                    .getIntent(this@Logo_Editor)
            startActivityForResult(intent, UCrop.REQUEST_CROP)

        } else {
            // A non-empty name is treated as a sticker file and added as a sticker. Otherwise
            // itemId picks a built-in asset family.
            if (name != "") {
                backLabel!!.visibility = View.VISIBLE
                if (w().b() >= 1) {
                    w().d()
                }
                backgroundMode = path
                addSticker("", name, null);
            } else {
                val stickerName: String
                when (itemId) {
                    // value is zero-based and asset names start at 1, so value 0 with itemId 33
                    // gives "sticker_offer_1".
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
                    // Shapes are applied with "white" rather than "colored" and return early,
                    // skipping the call after the when.
                    50 -> {
                        stickerName = "shap" + (value + 1)
                        applyBackground("white", stickerName)
                        return
                    }
                    51 -> stickerName = "sticker_animal_" + (value + 1)
                    52 -> stickerName = "sticker_cartoon_" + (value + 1)
                    else -> {
                        backgroundMode = "colored"
                        return
                    }
                }
                applyBackground("colored", stickerName)
            }


        }

    }

    override fun onImageSelected(
            imageUri: Uri,
            reqWidth: Int,
            reqHeight: Int,
            stickerReqWidth: Int,
            stickerReqHeight: Int,
            isAsset: Boolean
    ) {
        if (w().b() >= 1) {
            w().d()
        }
        // Asset images are added as stickers from their path, without going through the resize
        // load below.
        if (isAsset) {
            backgroundMode = "colored"
            val uriPath = imageUri.path
            addSticker("", uriPath!!, null);
            return
        }

        val backgroundDrawableToLoad =
                d.c.a.c_2.a(this)
                        .b()
        backgroundDrawableToLoad.h = imageUri
        backgroundDrawableToLoad.n = true
        val transformation = ImageResizeTransformation(
                this,

                reqWidth,
                reqHeight,
                stickerReqWidth,
                stickerReqHeight
        )
        backgroundDrawableToLoad.a(d.c.a.g.g_2().a(transformation, true))
        backgroundDrawableToLoad.a(ImageLoadListener(this))
        backgroundDrawableToLoad.b()
    }

    override fun showCategoryFragment(
            imgbgs: ArrayList<Logo_ImgBG>,
            fragmentType: Int, bg_list: String
    ) {
        // Type 0 opens the color list in the sticker container. Any other value opens the grid in
        // the background container.
        if (fragmentType == 0) {
            val manager = w()
            val transaction: b.l.a.E = b.l.a.a_2(manager as b.l.a.w)
            val prev = manager.a("sticker_list") as LogoColorFragment?
            if (prev != null) {
                transaction.c(prev)
            }
            val f = LogoColorFragment.newInstance(imgbgs, bg_list)
            // Weak references let the system collect these fragments once they are gone, even
            // though the list keeps growing.
            fragmentRefs.add(WeakReference(f))
            transaction.a(R.id.frameContainerSticker, f, "sticker_list", 1)
            transaction.a("sticker_list")
            // An exception from this call is printed and not rethrown, so the editor keeps running
            // without the new fragment.
            try {
                transaction.b()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {

            val manager2 = w()
            val transaction2: b.l.a.E = b.l.a.a_2(manager2 as b.l.a.w)
            val prev2 = manager2.a("back_category_frgm_2") as LogoGridFragment?
            if (prev2 != null) {
                transaction2.c(prev2)
            }
            val f2 = LogoGridFragment.newInstance(imgbgs)
            fragmentRefs.add(WeakReference(f2))
            transaction2.a(R.id.frameContainerBackground, f2, "back_category_frgm_2", 1)
            transaction2.a("back_category_frgm_2")
            try {
                transaction2.b()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewTouch(view: View, event: MotionEvent) {
        onStickerTouched(view, event)
    }

    fun applySelectedView(view: View?, type: String?) {
        selectedView = view
        if (type == "hideboder") {
            clearViewSelection()
        }

        // Each selection resets both modes to 0 before the panels are reconfigured.
        currentMode2 = 0
        selectedIndex = currentMode2
        selectedView = view
        slideOutSidebar()
        // The controls are loaded from the selected sticker's own values, so the pickers and seek
        // bars show that sticker's state rather than the last one edited.
        if (view is ImageStickerView) {
            colorPanel2!!.visibility = View.GONE
            panelLayout!!.visibility = View.GONE
            stickerLayout!!.visibility = View.GONE
            selectedColorIndex = view.getStColor()
            strokeColorPicker!!.setSelectedColor(selectedColorIndex)
            alphaSeekBar!!.progress = view.getStAlphaProg()
            hueSeekBar!!.progress = view.get_sticker_HueProg()
        }

        // For text, the color, font, shadow, alpha and background values are copied into the
        // editor fields before the seek bars are set from them.
        if (view is LogoTextView) {
            colorPanel2!!.visibility = View.GONE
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

            val shadowProperties = shadowHelper

            // "0" or zero alpha means no text background is selected
            if (bgDrawable == "0" || bgAlpha == 0) {
                if (shadowProperties != null) {
                    shadowProperties.selectedPosition = 500
                    shadowProperties.a.b()
                }
            } else {
                if (shadowProperties != null) {
                    // Background drawables are named "btxt" plus a number, so "btxt7" selects
                    // position 7. Any other suffix makes toInt throw.
                    shadowProperties.selectedPosition = bgDrawable.replace("btxt", "")
                            .toInt()

                    shadowProperties.a.b()
                }
            }
            if (rotationSeekBar != null)
                rotationSeekBar!!.progress = textAlpha
            letterSpacingSeekBar!!.progress = textShadowProgress


            bgAlphaSeekBar!!.progress = bgAlpha

        }
        // Guide lines are shown whenever a view is selected.
        if (guideLines!!.getVisibility() == View.GONE) {
            guideLines!!.visibility = View.VISIBLE
        }

    }

    fun readIntentExtras(savedInstanceState: Bundle?, intent: Intent) {
        val bundle = intent.extras

        // profilePath is set to "no" just before the check, so the first branch runs and no intent
        // extras are read.
        profilePath = "no"


        if (profilePath == "no") {
            isNewLogo = false
            imagePath = ""
            currentMode = "1"
            // The "no" marker is replaced right away, so later code sees "Temp_Path" rather than
            // "no".
            profilePath = "Temp_Path"
            colorHex = ""
            // Shows the bitmap from LogoImageUtils.getCurrentBitmap scaled to the screen, marked
            // "nonCreated".
            showBitmap(
                    DensityUtils.resizeBitmap(
                            LogoImageUtils.getCurrentBitmap(), screenWidth.toInt(),
                            screenHeight.toInt()
                    ), "nonCreated"
            )
        } else {
            // The tails layout is shown, and the logo treated as new, only for "Texture".
            handleTailsLayout!!.visibility = if (profilePath == "Texture") {
                isNewLogo = true
                View.VISIBLE
            } else {
                isNewLogo = false
                View.GONE
            }
            // bundle!! throws if the intent carries no extras.
            imagePath = bundle!!.getString("ratio")
            val position = bundle.getString("position")
            colorHex = bundle.getString("color")
            loadTempBitmap(imagePath, position, profilePath, "nonCreated")
        }


    }

}
