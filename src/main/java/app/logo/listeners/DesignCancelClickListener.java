/*
 * Dialog button handler that closes the dialog and then notifies the Logo_EditDesign screen.
 */
package app.logo.listeners;

import android.content.DialogInterface;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_EditDesign;

public final class DesignCancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The cancel comes first, so onDialogCanceled runs after the dialog has been told to
        // close.
        dialogInterface.cancel();
        this.design.onDialogCanceled();

    }

    public DesignCancelClickListener(Logo_EditDesign design) {
        this.design = design;
    }

    public final Logo_EditDesign design;
}
