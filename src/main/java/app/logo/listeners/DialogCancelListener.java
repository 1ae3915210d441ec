/*
 * Dialog button handler that only cancels its dialog. INSTANCE is a shared instance with no state,
 * so any dialog can use it.
 */
package app.logo.listeners;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    public DialogCancelListener() {
    }

}
