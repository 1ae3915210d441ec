/*
 * Shared instance of a click listener that does nothing when any view is clicked.
 */
package app.logo.listeners;

import android.view.View;

public final class NoOpViewClickListener implements View.OnClickListener {
    public static final NoOpViewClickListener INSTANCE = new NoOpViewClickListener();

    @Override
    public final void onClick(View view) {

    }
}
