/*
 * Stateless dialog button handler that only cancels its dialog. The button index is ignored, and
 * one shared instance serves all callers.
 */
package app.logo.listeners;

import android.content.DialogInterface;

public final class NoopCancelListener implements DialogInterface.OnClickListener {
    public static final NoopCancelListener INSTANCE = new NoopCancelListener();

    public NoopCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
