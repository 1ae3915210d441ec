/*
 * Click listener that finishes the editor activity it was given; the clicked view is ignored, so
 * it can be set on any button.
 */
package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * OK button of the editor's error dialog: closes the editor.
 */
public final class FinishEditorClickListener implements View.OnClickListener {
    public final Logo_Editor editor;

    public FinishEditorClickListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        this.editor.finish();
    }
}
