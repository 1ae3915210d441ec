/*
 * Click listener bound to one dialog at construction; whatever view it is set on, a click
 * dismisses that dialog.
 */
package app.logo.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog button that only closes the dialog it sits in.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
