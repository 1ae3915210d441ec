/*
 * Shared runnable with no state that finishes closing the editor sidebar. It sets the static
 * sidebar panel to GONE and shows the layers toggle again, skipping either view if it is null.
 * EditorPanelTransitionRunnable posts it after its slide-out.
 */
package app.logo.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class HideLayoutAltRunnable implements Runnable {

    public static final HideLayoutAltRunnable INSTANCE;

    @Override
    public void run() {
        FrameLayout panel = Logo_Editor.getFrameLayoutSidebar();
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        ImageView toggle = Logo_Editor.getLayersToggle();
        if (toggle != null) {
            toggle.setVisibility(View.VISIBLE);
        }

    }

    public HideLayoutAltRunnable() {
    }

    static {
        INSTANCE = new HideLayoutAltRunnable();
    }
}
