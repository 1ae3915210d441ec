/*
 * Stateless shared click listener whose onClick body is empty, so clicks trigger no action.
 */
package app.logo.listeners;

import android.view.View;

public final class NoOpViewClickReceiver implements View.OnClickListener {
    public static final NoOpViewClickReceiver INSTANCE = new NoOpViewClickReceiver();

    @Override
    public final void onClick(View view) {

    }
}
