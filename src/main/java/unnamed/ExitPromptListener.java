/*
 * Handles a tap on either button of the unsaved-work prompt, with one listener made per button and
 * kind choosing what the tap does.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * Buttons of the editor's "work not saved" prompt: 0 is Leave (closes the editor), 1 is Save.
 */
public final class ExitPromptListener implements SweetAlertDialog.OnSweetClickListener {
    public final int kind;
    public final Logo_Editor editor;

    public ExitPromptListener(int kind, Logo_Editor editor) {
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public final void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        // Only 0 leaves; every other value, not just 1, saves, and the dialog is dismissed first
        // in both cases.
        if (kind == 0) {
            editor.finish();
        } else {
            editor.saveLogo();
        }
    }
}
