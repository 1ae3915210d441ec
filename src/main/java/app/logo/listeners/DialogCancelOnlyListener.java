/*
 * Shared stateless dialog button listener that cancels the dialog whichever button was pressed,
 * ignoring the button index.
 */
package app.logo.listeners;

import android.content.DialogInterface;

public final class DialogCancelOnlyListener implements DialogInterface.OnClickListener {
    /**
     * Single shared instance; the class holds no state, so one object serves every dialog.
     */
    public static final DialogCancelOnlyListener instance = new DialogCancelOnlyListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
