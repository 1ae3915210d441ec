/*
 * Confirm button for a creation-screen dialog. It cancels the dialog first and then asks the
 * screen to clear its saved creations; the button index is ignored.
 */
package app.logo.listeners;

import android.content.DialogInterface;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;

public final class CreationDialogListener implements DialogInterface.OnClickListener {

    public final Logo_Creation creation;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.creation.clearCreations();
    }

    public CreationDialogListener(Logo_Creation creation) {
        this.creation = creation;
    }
}
