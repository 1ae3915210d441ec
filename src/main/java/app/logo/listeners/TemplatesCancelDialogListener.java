/*
 * Dialog button listener for the templates screen that cancels the dialog and then calls the
 * activity's openAppSettings, regardless of which button was pressed.
 */
package app.logo.listeners;

import android.content.DialogInterface;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;

public final class TemplatesCancelDialogListener implements DialogInterface.OnClickListener {
    public final Logo_AllTemplates templates;

    public TemplatesCancelDialogListener(Logo_AllTemplates templates) {
        this.templates = templates;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.templates.openAppSettings();
    }
}
