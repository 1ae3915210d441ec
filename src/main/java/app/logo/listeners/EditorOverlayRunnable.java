/*
 * Runnable that has LogoImageUtils show a scroll-layer hint for the editor it holds. The panel
 * view comes from static LogoManager state, not from that editor.
 */
package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import app.logo.image.LogoManager;
import app.logo.image.LogoImageUtils;

/**
 * Passes LogoManager's static panel view to showScrollLayerHint. A missing panel view throws
 * NullPointerException.
 */
public final class EditorOverlayRunnable implements Runnable {

    @Override
    public final void run() {
        LogoImageUtils logoImageUtils = LogoImageUtils.INSTANCE;
        // The panel view is read when the runnable executes, not when it is constructed, so the
        // panel view current at that moment is used.
        View panelView = LogoManager.getPanelView();
        if (panelView != null) {
            logoImageUtils.showScrollLayerHint(panelView, this.editor);
        } else {
            throw new NullPointerException();
        }
    }

    public EditorOverlayRunnable(Logo_Editor editor) {
        this.editor = editor;
    }

    public final Logo_Editor editor;
}
