package app.logo.listeners;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shared stateless instance that only dismisses, with its animation, the dialog it receives.
 */
public final class DialogDismissCallback implements SweetAlertDialog.OnSweetClickListener {
    public static final DialogDismissCallback instance = new DialogDismissCallback();

    @Override
    public final void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
