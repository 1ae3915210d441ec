/*
 * Makes a view click behave like the back key by calling the creation screen's onBackPressed, so
 * both routes share the same exit path.
 */
package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;

public final class CreationBackClickListener implements View.OnClickListener {

    public final Logo_Creation creation;

    @Override
    public final void onClick(View view) {
        this.creation.onBackPressed();
    }

    public CreationBackClickListener(Logo_Creation creation) {
        this.creation = creation;
    }
}
