/*
 * Shared stateless task that hides the editor's sidebar panel and shows the layers toggle again.
 * It reads both views from static getters on Logo_Editor.
 */
package app.logo.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorLayoutResetTask implements Runnable {
    public static final EditorLayoutResetTask INSTANCE = new EditorLayoutResetTask();

    public EditorLayoutResetTask() {
    }

    @Override
    public final void run() {
        // Each view is null-checked on its own, so a missing panel does not stop the toggle from
        // being shown.
        FrameLayout panel = Logo_Editor.getFrameLayoutSidebar();
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        ImageView toggle = Logo_Editor.getLayersToggle();
        if (toggle != null) {
            toggle.setVisibility(View.VISIBLE);
        }
    }
}
