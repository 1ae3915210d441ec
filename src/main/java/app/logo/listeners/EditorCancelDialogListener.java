/*
 * Dialog button listener for the editor that cancels the dialog first and then calls the editor's
 * openAppSettings, whichever button was pressed.
 */
package app.logo.listeners;

import android.content.DialogInterface;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorCancelDialogListener implements DialogInterface.OnClickListener {
    public final Logo_Editor editor;

    public EditorCancelDialogListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.editor.openAppSettings();
    }
}
