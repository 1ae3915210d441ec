/*
 * Holds only OnProceedListener, a no-argument callback; the class itself can't be instantiated.
 */
package app.logo.util;

/**
 * What an item of a list does once the user goes on with it.
 */
public final class ItemActions {

    private ItemActions() {
    }

    /** Runs the chosen item's action. */
    public interface OnProceedListener {
        void onProceed();
    }
}
