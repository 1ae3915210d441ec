/*
 * On a click, dismisses the given Dialog and clears the Logo_Editor's dialog-showing flag, so the
 * editor no longer treats the dialog as open.
 */
package app.logo.listeners;

import android.app.Dialog;
import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class DialogDismissClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.editor.setDialogShowing(false);
    }

    public DialogDismissClickListener(Logo_Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    public final Logo_Editor editor;
    public final Dialog dialog;
}
