package app.logo.fragments;

import android.view.View;

/**
 * Click listener that does nothing
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * A shared stateless instance, so views can reuse it instead of allocating one each.
     */
    public static final NoOpClickListener NO_OP = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        //do nothing
    }
}
