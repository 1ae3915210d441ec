package app.logo.fragments;

import android.content.Intent;
import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Premium;

/**
 * Opens Logo_Premium unconditionally. No premium or network check is made here.
 */
public final class PremiumClickListener implements View.OnClickListener {
    public final TemplatesFragment owner;

    @Override
    public final void onClick(View view) {
        TemplatesFragment outerclass = owner;
        Intent intent = new Intent(TemplatesFragment.getHostActivity(outerclass), Logo_Premium.class);
        outerclass.startActivity(intent, null);
    }

    public PremiumClickListener(TemplatesFragment fragment) {
        owner = fragment;
    }
}
