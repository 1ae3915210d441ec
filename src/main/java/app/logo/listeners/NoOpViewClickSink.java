/*
 * Shared click listener with an empty onClick; no field or view is read.
 */
package app.logo.listeners;

import android.view.View;

public final class NoOpViewClickSink implements View.OnClickListener {
    public static final NoOpViewClickSink INSTANCE = new NoOpViewClickSink();

    @Override
    public final void onClick(View view) {

    }
}
