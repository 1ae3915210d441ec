package com.dorratra.logodesigner.logocreator.logo_activity

import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import app.logo.editor.core.events.ValueChangeListener
import app.logo.image.IdGenerator
import app.logo.editor.core.image.ImageActionListener
import app.logo.editor.core.image.ImageLoadCallback
import app.logo.editor.core.image.LogoManager
import app.logo.listeners.HideLayoutRunnable
import app.logo.editor.core.picker.LogoPickerHost
import app.logo.editor.core.picker.PickerCallback
import app.logo.snap.EditorCallback
import app.logo.editor.core.snap.ShadowHelper
import app.logo.editor.core.sticker.ImageStickerView
import app.logo.editor.core.storage.StorageHelper
import app.logo.editor.core.text.LogoTextView
import app.logo.editor.core.utils.DensityUtils
import com.dorratra.logodesigner.logocreator.R.color
import com.dorratra.logodesigner.logocreator.R.id
import com.dorratra.logodesigner.logocreator.logo_views.Logo_SaparateLine

/**
 * Activity that routes every editor button through onClick by view id. It also receives value,
 * seek bar, picker, image and touch callbacks for the text and sticker views placed on the canvas.
 */
class Logo_Editor : Logo_Base(), View.OnClickListener,
    ValueChangeListener, SeekBar.OnSeekBarChangeListener,
    LogoPickerHost, ImageActionListener, ImageLoadCallback, PickerCallback,
    ImageStickerView.StickerTouchCallback, LogoTextView.TextTouchCallback {

    var letterSpacingSeekBar: SeekBar? = null
    var colorText: TextView? = null

    var effectTextView: TextView? = null
    var effectToolsLayout: RelativeLayout? = null

    var logoManager: LogoManager? = null
    var editorHelper: EditorCallback? = null
    var shadowHelper: ShadowHelper? = null
    var defaultQuality = 90

    var scrollView: ScrollView? = null
    var backgroundLayout: RelativeLayout? = null
    var bgDrawable = "0"
    var backgroundBitmap: Bitmap? = null

    var logoImageView: ImageView? = null
    var guideLines: Logo_SaparateLine? = null
    var lastClickedView: View? = null
    var iconImage: ImageView? = null
    var isMoveModeEnabled = false

    var panelLayout: RelativeLayout? = null
    var colorPanel: LinearLayout? = null
    var colorLayout3: LinearLayout? = null
    var colorsChanged = false
    var bottomPanelContainer: LinearLayout? = null
    var colorPanel2: LinearLayout? = null
    var controlsShowLayout: LinearLayout? = null

    var stickerLayout: RelativeLayout? = null
    var controlsShowStickerLayout: LinearLayout? = null

    var colorOpacityTextView: TextView? = null
    var toolPanel: LinearLayout? = null
    var controlTextView: TextView? = null
    var controlTextLabel: TextView? = null
    var colorOpacityLayout: LinearLayout? = null
    var filterPanelLayout: LinearLayout? = null
    var controlLayout: LinearLayout? = null

    var selectedView: View? = null
    var footerLayout: LinearLayout? = null
    var backLabel: TextView? = null
    var imageTab: TextView? = null
    var effectTab: TextView? = null
    var stickerTab: TextView? = null
    var bottomPanelTopBar: LinearLayout? = null
    var bgTabText: TextView? = null

    companion object {
        @JvmField
        var sharedBitmap: Bitmap? = null
        @JvmField
        var previewImage: ImageView? = null
        @JvmField
        var editingFrame: FrameLayout? = null
        @JvmField
        var canvasLayout: RelativeLayout? = null
    }

    var sizeSeekBar: SeekBar? = null
    var opacitySeekBar: SeekBar? = null
    var strokeSeekBar: SeekBar? = null
    var blurSeekBar: SeekBar? = null
    var alphaSeekBar2: SeekBar? = null
    var bgAlphaSeekBar: SeekBar? = null
    var spacingSeekBar: SeekBar? = null

    var colorBar: LinearLayout? = null
    var bottomBar: LinearLayout? = null
    var shadowShowLayout: LinearLayout? = null
    var backgroundShowLayout: LinearLayout? = null
    var fontsShowLayout: LinearLayout? = null
    var fontsSpacingLayout: LinearLayout? = null

    var bitmapLayout: RelativeLayout? = null
    var headerLayout: RelativeLayout? = null
    var toolbarLayout: RelativeLayout? = null

    var currentTab = 0
    var selectedIndex2 = 0
    var scrollOffset = 0

    var showAnimation: Animation? = null
    var hideAnimation: Animation? = null

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException. The
     * btn_done branch reads it.
     */
    lateinit var logoPreference1: StorageHelper

    /**
     * Nearly every branch force-unwraps view fields, so a click must not arrive before those
     * fields are bound, or it throws a NullPointerException.
     */
    override fun onClick(view: View) {
        when (view.id) {

            // The seven font sub-panels (fontsShow, fontsSpacing, colorLayout3, bottomBar,
            // shadowShow, backgroundShow, controlsShow) are mutually exclusive. Each tab branch
            // shows at most one and hides the rest, then highlights its own tab. A new sub-panel
            // has to be hidden in every one of these branches.
            id.lay_colors_control -> {
                fontsShowLayout!!.visibility = View.GONE
                fontsSpacingLayout!!.visibility = View.GONE
                colorLayout3!!.visibility = View.GONE
                bottomBar!!.visibility = View.VISIBLE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE

                highlightTab6()
            }

            id.lay_fonts_Spacing -> {
                fontsSpacingLayout!!.visibility = View.VISIBLE
                colorLayout3!!.visibility = View.GONE
                fontsShowLayout!!.visibility = View.GONE
                bottomBar!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE
                highlightTab4()
            }

            // Same steps as center_rel. Both close the side panels and guide lines, then call
            // showBottomPanel2().
            id.lay_remove -> {
                colorPanel2!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                guideLines!!.visibility = View.GONE
                bottomPanelTopBar!!.visibility = View.GONE
                colorPanel!!.visibility = View.GONE
                showBottomPanel2()
            }

            // This branch and lay_colorOpacity swap the same two layouts and the same two label
            // colours in opposite directions.
            id.lay_controlStkr -> {
                colorOpacityLayout!!.visibility = View.GONE
                controlsShowStickerLayout!!.visibility = View.VISIBLE
                controlTextLabel!!.setTextColor(resources.getColor(color.crop_selected_color))
                colorOpacityTextView!!.setTextColor(resources.getColor(color.titlecolorbtn))
            }

            id.lay_colorOpacity -> {
                colorOpacityLayout!!.visibility = View.VISIBLE
                controlsShowStickerLayout!!.visibility = View.GONE
                controlTextLabel!!.setTextColor(resources.getColor(color.titlecolorbtn))
                colorOpacityTextView!!.setTextColor(resources.getColor(color.crop_selected_color))
            }

            // The range is fixed from childCount before the loop starts. Clones appended during
            // the loop are therefore never visited, and each editable text view gets exactly one
            // clone.
            id.lay_dupliText -> {
                canvasLayout?.let { container ->
                    for (i in 0 until container.childCount) {
                        val child = container.getChildAt(i)
                        if (child is LogoTextView && child.isEditable()) {
                            // The clone is attached to the container first, then takes the
                            // source's text info and is sized to bitmapLayout. It gets a new id
                            // from IdGenerator so it does not share the source's id.
                            val clone = LogoTextView(this)
                            container.addView(clone)
                            // Selection is cleared before the clone is marked selected, so the
                            // clone ends up as the selected view.
                            clearViewSelection()
                            clone.applyTextInfo(child.getLogoTvTextInfo(), false)
                            clone.setSize(bitmapLayout!!.width.toFloat(), bitmapLayout!!.height.toFloat())
                            clone.id = IdGenerator.nextId()
                            clone.setOnTV_TouchCallbackListener(this)
                            clone.setSelectedState(true)
                        }
                    }
                }
            }

            // Unlike the text path, the sticker clone receives its component info and size before
            // it is added to the container.
            id.lay_dupliStkr -> {
                canvasLayout?.let { container ->
                    for (i in 0 until container.childCount) {
                        val child = container.getChildAt(i)
                        if (child is ImageStickerView && child.isEditable()) {
                            val clone = ImageStickerView(this)
                            clone.set_STView_ComponentInfo(child.get_ST_ComponentInfo())
                            clone.id = IdGenerator.nextId()
                            clone.resize(bitmapLayout!!.width.toFloat(), bitmapLayout!!.height.toFloat())
                            container.addView(clone)
                            clearViewSelection()
                            clone.setOnStickerTouchListener(this)
                            clone.setSelectedState(true)
                        }
                    }
                }
            }

            id.btnTakePicture -> takePicture()

            // Unlike the other sub-tab branches, this one hides all seven sub-panels and shows
            // none, leaving only the tab highlight.
            id.lay_fonts_style -> {
                fontsSpacingLayout!!.visibility = View.GONE
                colorLayout3!!.visibility = View.GONE
                fontsShowLayout!!.visibility = View.GONE
                bottomBar!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE
                highlightTab3()
            }
            id.lay_fonts_Curve -> {
                fontsSpacingLayout!!.visibility = View.GONE
                colorLayout3!!.visibility = View.VISIBLE
                fontsShowLayout!!.visibility = View.GONE
                bottomBar!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE
                highlightTab5()
            }
            id.lay_backgnd_control -> {
                fontsShowLayout!!.visibility = View.GONE
                fontsSpacingLayout!!.visibility = View.GONE
                colorLayout3!!.visibility = View.GONE
                bottomBar!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.VISIBLE
                controlsShowLayout!!.visibility = View.GONE
                highlightTab8()
            }
            id.lay_fonts_control -> {
                fontsShowLayout!!.visibility = View.VISIBLE
                fontsSpacingLayout!!.visibility = View.GONE
                colorLayout3!!.visibility = View.GONE
                bottomBar!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE
                highlightTab2()
            }
            id.lay_controls_control -> {
                fontsShowLayout!!.visibility = View.GONE
                fontsSpacingLayout!!.visibility = View.GONE
                colorLayout3!!.visibility = View.GONE
                bottomBar!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.GONE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.VISIBLE
                highlightTab1()
            }
            id.lay_shadow_control -> {
                fontsShowLayout!!.visibility = View.GONE
                fontsSpacingLayout!!.visibility = View.GONE
                colorLayout3!!.visibility = View.GONE
                bottomBar!!.visibility = View.GONE
                shadowShowLayout!!.visibility = View.VISIBLE
                backgroundShowLayout!!.visibility = View.GONE
                controlsShowLayout!!.visibility = View.GONE
                highlightTab7()
            }
            id.btnColorBackgroundPic -> showColorDialog(false)

            id.lay_edit -> showEditPanel()

            id.select_artwork -> {
                centerScrollView()
                clearViewSelection()
                slideOutSidebar()
                colorPanel2!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                colorPanel!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                bottomPanelTopBar!!.visibility = View.GONE
                showArtworkPanel()
                resetTabs()
                imageTab!!.setTextColor(resources.getColor(color.color_add_btn))
            }

            // Toggles colorPanel with the matching animation. backLabel always ends in the
            // opposite state to colorPanel.
            id.select_backgnd -> {
                slideOutSidebar()
                if (colorPanel!!.visibility != View.VISIBLE) {
                    colorPanel!!.visibility = View.VISIBLE
                    backLabel!!.visibility = View.GONE
                    colorPanel!!.startAnimation(showAnimation)
                } else {
                    colorPanel!!.visibility = View.GONE
                    backLabel!!.visibility = View.VISIBLE
                    colorPanel!!.startAnimation(hideAnimation)
                }
                colorPanel2!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                bottomPanelTopBar!!.visibility = View.GONE
                resetTabs()
                bgTabText!!.setTextColor(resources.getColor(color.color_add_btn))
            }

            // Each panel runs its hide animation only when it is currently visible, so an already
            // hidden panel is not animated.
            id.btn_layControls -> {
                prepareLayerControls()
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
                // If editingFrame is null or not GONE, it slides left by its right edge over 200
                // ms. Otherwise the preview is hidden, logoManager is refreshed, and the frame
                // slides back in over 200 ms.
                if (editingFrame == null || editingFrame!!.visibility != View.GONE) {
                    editingFrame?.visibility = View.VISIBLE
                    editingFrame?.animate()?.translationX((-editingFrame!!.right).toFloat())?.setDuration(200)?.setInterpolator(AccelerateInterpolator())?.start()
                    // The 200 ms delay equals the slide duration, so HideLayoutRunnable runs once
                    // the slide-out has finished.
                    Handler().postDelayed(HideLayoutRunnable, 200)
                } else {
                    previewImage?.visibility = View.GONE
                    logoManager!!.refresh()
                    editingFrame?.visibility = View.VISIBLE
                    editingFrame?.animate()?.translationX(editingFrame!!.left.toFloat())?.setDuration(200)?.setInterpolator(DecelerateInterpolator())?.start()
                }
            }

            id.btn_bckprass -> {
                centerScrollView()
                onBackPressed()
            }

            id.select_effect -> {
                centerScrollView()
                clearViewSelection()
                slideOutSidebar()
                // Toggles the effect panel, using the show or hide animation to match the new
                // state.
                if (colorPanel2!!.visibility != View.VISIBLE) {
                    colorPanel2!!.visibility = View.VISIBLE
                    colorPanel2!!.startAnimation(showAnimation)
                } else {
                    colorPanel2!!.visibility = View.GONE
                    colorPanel2!!.startAnimation(hideAnimation)
                }
                stickerLayout!!.visibility = View.GONE
                colorPanel!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                bottomPanelTopBar!!.visibility = View.GONE
                resetTabs()
                effectTab!!.setTextColor(resources.getColor(color.color_add_btn))
            }

            id.add_text -> {
                centerScrollView()
                clearViewSelection()
                slideOutSidebar()
                if (bottomPanelContainer!!.visibility == View.VISIBLE) {
                    bottomPanelContainer!!.startAnimation(hideAnimation)
                    bottomPanelContainer!!.visibility = View.GONE
                }
                colorPanel2!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                colorPanel!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                bottomPanelTopBar!!.visibility = View.GONE
                resetTabs()
                controlTextView!!.setTextColor(resources.getColor(color.color_add_btn))
                // Selection is cleared first, so the new text item is added while no other view is
                // selected.
                addTextItem(null)
            }

            id.add_sticker -> {
                centerScrollView()
                clearViewSelection()
                slideOutSidebar()
                // Two checks run in sequence. If the bottom panel was open, the first check hides
                // it and the top bar. The second check then finds the top bar GONE and shows it
                // again. backLabel stays visible only when the top bar was already showing at the
                // second check.
                if (bottomPanelContainer!!.visibility == View.VISIBLE) {
                    bottomPanelContainer!!.startAnimation(hideAnimation)
                    bottomPanelContainer!!.visibility = View.GONE
                    bottomPanelTopBar!!.visibility = View.GONE
                    backLabel!!.visibility = View.GONE
                } else {
                    backLabel!!.visibility = View.VISIBLE
                }
                if (bottomPanelTopBar!!.visibility == View.GONE) {
                    bottomPanelTopBar!!.visibility = View.VISIBLE
                    backLabel!!.visibility = View.GONE
                } else {
                    backLabel!!.visibility = View.VISIBLE
                }
                colorPanel2!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                colorPanel!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                resetTabs()
                stickerTab!!.setTextColor(resources.getColor(color.color_add_btn))
            }

            id.btn_done -> {
                slideOutSidebar()
                centerScrollView()
                colorPanel2!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                colorPanel!!.visibility = View.GONE
                panelLayout!!.visibility = View.GONE
                bottomPanelTopBar!!.visibility = View.GONE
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

                // The guide lines are hidden before the capture so they are not drawn into the
                // saved image.
                guideLines!!.visibility = View.GONE
                backgroundBitmap = captureView(bitmapLayout!!)

                // The footer must be VISIBLE for its drawing cache to render. The cache is copied
                // with createBitmap before caching is turned off, because disabling the cache
                // drops the cached bitmap. The footer is then set INVISIBLE rather than GONE, so
                // it keeps its space in the layout.
                footerLayout!!.visibility = View.VISIBLE
                footerLayout!!.isDrawingCacheEnabled = true
                val footerBitmap = Bitmap.createBitmap(footerLayout!!.drawingCache)
                footerLayout!!.isDrawingCacheEnabled = false
                footerLayout!!.visibility = View.INVISIBLE

                // sharedBitmap keeps the reference taken before the footer merge. backgroundBitmap
                // is reassigned only afterwards.
                sharedBitmap = backgroundBitmap
                // The footer is merged into the saved image unless ads are disabled or the watermark was removed
                if (!logoPreference1.getBoolean("isAdsDisabled", false) &&
                    !logoPreference1.getBoolean("removeWatermark", false)) {
                    backgroundBitmap = DensityUtils.combineBitmaps(backgroundBitmap!!, footerBitmap)
                }
                // Runs after the optional merge, so the saved image includes the footer whenever
                // both preference flags are false.
                saveLogo()
            }

            id.center_rel -> {
                colorPanel2!!.visibility = View.GONE
                stickerLayout!!.visibility = View.GONE
                guideLines!!.visibility = View.GONE
                bottomPanelTopBar!!.visibility = View.GONE
                colorPanel!!.visibility = View.GONE
                showBottomPanel2()
            }

            // Remembers the current selection, then toggles the tool panel based on whether
            // toolPanel is showing.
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

            // Same pattern as btn_up_down1, but applied to stickerLayout and driven by
            // bottomPanelContainer's visibility.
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

            id.btn_bck1 -> {
                // Scrolls back to the stored vertical offset. The horizontal position is always
                // reset to 0.
                scrollView!!.smoothScrollTo(0, scrollOffset)
            }

            id.btnEditControlColor -> showTextColorPicker(false)
            id.btnEditControlBg -> showOpacityPicker(false)
            id.btnEditControlShadowColor -> showShadowColorPicker(false)

            id.btnShadowTop -> shadowTop()
            id.btnShadowBottom -> shadowBottom()
            id.btnShadowLeft -> shadowLeft()
            id.btnShadowRight -> shadowRight()

            id.btnAlignMentFont -> {
                toggleAlignment()
            }

            id.btnItalicFont -> toggleItalic()
            id.btnBoldFont -> toggleBold()
            id.btnUnderlineFont -> toggleUnderline()
            id.btnCapitalFont -> toggleCapital()

            id.btnCenterFont -> alignCenter()
            id.btnRightFont -> alignRight()

            id.btnImgBackground -> pickBackgroundImage()
            id.btnImgCameraSticker -> takePicture()

            // Effect and filter are exclusive tabs. Each branch shows its own layout and swaps the
            // selected and normal tab text colours.
            id.btnLayoutEffect -> {
                filterPanelLayout!!.visibility = View.GONE
                controlLayout!!.visibility = View.VISIBLE
                effectTextView!!.setTextColor(resources.getColor(color.tabtextcolor_selected))
                colorText!!.setTextColor(resources.getColor(color.tabtextcolor_normal))
            }
            id.btnLayoutFilter -> {
                controlLayout!!.visibility = View.GONE
                filterPanelLayout!!.visibility = View.VISIBLE
                effectTextView!!.setTextColor(resources.getColor(color.tabtextcolor_normal))
                colorText!!.setTextColor(resources.getColor(color.tabtextcolor_selected))
            }
        }
    }
}
