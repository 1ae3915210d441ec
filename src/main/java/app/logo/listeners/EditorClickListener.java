/*
 * Click handler that asks the editor to show its reset dialog. The clicked view is ignored, so any
 * view can share it.
 */
package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorClickListener implements View.OnClickListener {
    public final Logo_Editor editor;

    public EditorClickListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        this.editor.showResetDialog();
    }
}
