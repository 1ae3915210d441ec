/*
 * Refreshes the creation grid when a dialog closes. The screen's current adapter is set on the
 * grid again, then the empty-state layout is shown when no items remain and hidden otherwise.
 */
package app.logo.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;

public final class CreationDismissListener implements DialogInterface.OnDismissListener {
    public final Logo_Creation creation;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        GridView gridView = this.creation.getGridView();
        // The grid may be null. In that case only the empty-state layout is updated.
        if (gridView != null) {
            gridView.setAdapter(this.creation.getAdapter());
        }
        RelativeLayout emptyLayout;
        // The item count decides visibility: zero items show the empty layout, and one or more
        // hide it with GONE, so it takes no space.
        if (this.creation.getItemCount() == 0) {
            emptyLayout = this.creation.emptyLayout;
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout = this.creation.emptyLayout;
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public CreationDismissListener(Logo_Creation creation) {
        this.creation = creation;
    }
}
