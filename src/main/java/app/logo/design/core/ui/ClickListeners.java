/*
 * Holder for the editor lists' click callback interface; the private constructor prevents
 * instances.
 */
package app.logo.design.core.ui;

import android.view.View;

/**
 * Click callbacks of the editor's lists.
 */
public final class ClickListeners {

    private ClickListeners() {
    }

    /** A tap on the row at this adapter position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
