package app.logo.listeners;

import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;

public final class CreationDismissListener implements DialogInterface.OnDismissListener {
    public final Logo_Creation creation;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        GridView gridView = this.creation.getGridView();
        if (gridView != null) {
            gridView.setAdapter(this.creation.getAdapter());
        }
        RelativeLayout relativeLayout;
        // Zero items make the placeholder VISIBLE; any other count hides it with GONE.
        if (this.creation.getItemCount() == 0) {
            relativeLayout = Logo_Creation.getEmptyLayout(this.creation);
            relativeLayout.setVisibility(0);
        } else {
            relativeLayout = Logo_Creation.getEmptyLayout(this.creation);
            relativeLayout.setVisibility(8);
        }
    }

    public CreationDismissListener(Logo_Creation logo_Creation) {
        this.creation = logo_Creation;
    }
}
