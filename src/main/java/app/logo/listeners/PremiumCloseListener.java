/*
 * Closes the premium screen when its close view is tapped by finishing the activity.
 */
package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Premium;

public final class PremiumCloseListener implements View.OnClickListener {
    public final Logo_Premium premium;

    public PremiumCloseListener(Logo_Premium premium) {
        this.premium = premium;
    }

    @Override
    public final void onClick(View view) {
        premium.finish();
    }
}
