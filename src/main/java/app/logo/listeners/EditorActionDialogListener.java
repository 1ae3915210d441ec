/*
 * Click listener for a view in a dialog: it calls the editor's openGallery and then dismisses the
 * dialog passed to its constructor, ignoring which view was clicked.
 */
package app.logo.listeners;

import android.app.Dialog;
import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorActionDialogListener implements View.OnClickListener {
    public final Logo_Editor editor;
    public final Dialog dialog;

    public EditorActionDialogListener(Logo_Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.editor.openGallery();
        this.dialog.dismiss();
    }
}
