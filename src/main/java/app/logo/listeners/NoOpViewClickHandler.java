/*
 * Single shared click listener with an empty onClick; it keeps no state and reads nothing.
 */
package app.logo.listeners;

import android.view.View;

public final class NoOpViewClickHandler implements View.OnClickListener {
    public static final NoOpViewClickHandler INSTANCE = new NoOpViewClickHandler();

    @Override
    public final void onClick(View view) {

    }
}
