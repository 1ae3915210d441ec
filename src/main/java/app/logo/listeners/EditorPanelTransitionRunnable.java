/*
 * Before the panel is toggled, the run clears the editor's view selection, resets its tabs and
 * recenters its scroll view. Opening hides the layers toggle, refreshes the LogoManager and slides
 * the panel in over 200 ms. Closing slides the panel off to the left and leaves the final hiding
 * to HideLayoutAltRunnable, which is posted with the same 200 ms delay.
 */
package app.logo.listeners;

import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import app.logo.image.LogoManager;

/**
 * Toggles the sliding panel. It first closes the text and sticker tools, then slides the panel in
 * if it is GONE, or out otherwise.
 */
public final class EditorPanelTransitionRunnable implements Runnable {

    public EditorPanelTransitionRunnable(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        this.editor.clearViewSelection();
        this.editor.resetTabs();
        this.editor.centerScrollView();
        RelativeLayout textTools = this.editor.getPanelLayout();
        // A null text tools layout stops the run with NullPointerException, before any panel
        // change.
        if (textTools == null) {
            throw new NullPointerException();
        }
        // A visible layout starts its hide animation and is
        // set GONE right away.
        if (textTools.getVisibility() == View.VISIBLE) {
            textTools.startAnimation(this.editor.getHideAnimation());
            textTools.setVisibility(View.GONE);
        }
        RelativeLayout stickerTools = this.editor.getStickerLayout();
        if (stickerTools == null) {
            throw new NullPointerException();
        }
        if (stickerTools.getVisibility() == View.VISIBLE) {
            stickerTools.startAnimation(this.editor.getHideAnimation());
            stickerTools.setVisibility(View.GONE);
        }
        FrameLayout panel = Logo_Editor.getFrameLayoutSidebar();
        // A null panel skips both slide branches, but HideLayoutAltRunnable is still posted.
        if (panel != null && panel.getVisibility() == View.GONE) {
            // Panel is hidden: slide it in
            ImageView toggle = Logo_Editor.getLayersToggle();
            if (toggle != null) {
                toggle.setVisibility(View.GONE);
            }
            LogoManager editorPanel = this.editor.getLogoManager();
            if (editorPanel != null) {
                editorPanel.refresh();
            }
            panel.setVisibility(View.VISIBLE);
            ViewPropertyAnimator animate = panel.animate();
            if (animate != null) {
                ViewPropertyAnimator translationX = animate.translationX(panel.getLeft());
                if (translationX != null) {
                    ViewPropertyAnimator duration = translationX.setDuration(200);
                    if (duration != null) {
                        ViewPropertyAnimator interpolator = duration.setInterpolator(new DecelerateInterpolator());
                        if (interpolator != null) {
                            interpolator.start();
                        }
                    }
                }
            }
            // The return stops the delayed hide runnable from being posted; otherwise it would set
            // the panel that was just opened back to GONE.
            return;
        }
        // Panel is shown: slide it out and hide it afterwards
        if (panel != null) {
            // The panel stays VISIBLE during the slide-out so the animation can be seen; only the
            // delayed runnable sets it to GONE.
            panel.setVisibility(View.VISIBLE);
            ViewPropertyAnimator animate = panel.animate();
            if (animate != null) {
                // Shifts the panel left by its right edge. For example, with left 0 and right 300
                // it ends at x = -300, fully off screen.
                ViewPropertyAnimator translationX = animate.translationX(-panel.getRight());
                if (translationX != null) {
                    ViewPropertyAnimator duration = translationX.setDuration(200);
                    if (duration != null) {
                        ViewPropertyAnimator interpolator = duration.setInterpolator(new AccelerateInterpolator());
                        if (interpolator != null) {
                            interpolator.start();
                        }
                    }
                }
            }
        }
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the UI thread.
        new Handler().postDelayed(HideLayoutAltRunnable.INSTANCE, 200);
    }

    public final Logo_Editor editor;
}
