/*
 * Shared stateless click listener whose onClick ignores every click and the view it receives.
 */
package app.logo.listeners;

import android.view.View;

public final class NoOpViewClickAction implements View.OnClickListener {
    public static final NoOpViewClickAction INSTANCE = new NoOpViewClickAction();

    @Override
    public final void onClick(View view) {

    }
}
