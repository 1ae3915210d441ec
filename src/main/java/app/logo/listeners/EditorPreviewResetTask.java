/*
 * Hides the editor's sidebar frame with GONE, so it takes no layout space, and makes the layers
 * toggle visible. One shared instance is used.
 */
package app.logo.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorPreviewResetTask implements Runnable {
    public static final EditorPreviewResetTask INSTANCE = new EditorPreviewResetTask();

    public EditorPreviewResetTask() {
    }

    @Override
    public final void run() {
        // Both static views are checked separately: a null toggle does not stop the panel from
        // being hidden, and a null panel does not stop the toggle from being shown.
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
