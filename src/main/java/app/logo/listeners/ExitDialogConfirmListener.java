/*
 * Click listener that finishes the editor and then dismisses the given dialog, so the dialog is
 * closed as the editor is closing.
 */
package app.logo.listeners;

import android.app.Dialog;
import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class ExitDialogConfirmListener implements View.OnClickListener {
    public final Logo_Editor editor;
    public final Dialog dialog;

    public ExitDialogConfirmListener(Logo_Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.editor.finish();
        this.dialog.dismiss();
    }
}
