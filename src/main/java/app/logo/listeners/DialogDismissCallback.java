package app.logo.listeners;

/**
 * Shared stateless instance that only calls k on the dialog it receives.
 */
public final class DialogDismissCallback implements c.a.a.o.a_2 {
    public static final DialogDismissCallback instance = new DialogDismissCallback();

    @Override
    public final void a(c.a.a.o dialog) {
        dialog.k();
    }
}
