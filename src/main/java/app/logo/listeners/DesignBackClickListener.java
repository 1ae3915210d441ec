/*
 * A click on the attached view acts like the system back button on the Logo_EditDesign screen.
 */
package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_EditDesign;

public final class DesignBackClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        design.onBackPressed();
    }

    public DesignBackClickListener(Logo_EditDesign design) {
        this.design = design;
    }

    public final Logo_EditDesign design;
}
