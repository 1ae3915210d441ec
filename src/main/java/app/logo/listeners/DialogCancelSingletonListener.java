/*
 * Shared stateless button listener that cancels the dialog it is given; the which argument is
 * never read, so every button behaves the same.
 */
package app.logo.listeners;

import android.content.DialogInterface;

public final class DialogCancelSingletonListener implements DialogInterface.OnClickListener {
    public static final DialogCancelSingletonListener instance = new DialogCancelSingletonListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
