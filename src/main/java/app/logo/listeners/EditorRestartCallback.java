/*
 * Confirm callback that restarts the editor: it dismisses the dialog with its animation, then
 * finishes the editor and starts it again with the same intent.
 */
package app.logo.listeners;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorRestartCallback implements SweetAlertDialog.OnSweetClickListener {
    public final Logo_Editor editor;

    public EditorRestartCallback(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        // The intent is read before finish so the new start carries the editor's original extras.
        Intent intent = this.editor.getIntent();
        this.editor.finish();
        this.editor.startActivity(intent);
    }
}
