/*
 * Shared runnable with no state that sets the editor's static sidebar panel to GONE and makes the
 * layers toggle visible, skipping each view that is null. Its run body matches
 * HideLayoutAltRunnable's.
 */
package app.logo.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class HideLayoutRunnable implements Runnable {

    public static final HideLayoutRunnable INSTANCE;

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

    public HideLayoutRunnable() {
    }

    static {
        INSTANCE = new HideLayoutRunnable();
    }
}
