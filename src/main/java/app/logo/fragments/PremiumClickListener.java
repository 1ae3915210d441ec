/*
 * Click handler that opens the Logo_Premium screen, using the fragment's host activity as the
 * Context.
 */
package app.logo.fragments;

import android.content.Intent;
import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Premium;

public final class PremiumClickListener implements View.OnClickListener {
    public final LogoCategoryFragment owner;

    @Override
    public final void onClick(View view) {
        LogoCategoryFragment fragment = owner;
        Intent intent = new Intent(LogoCategoryFragment.getHostActivity(fragment), Logo_Premium.class);
        fragment.startActivity(intent, null);
    }

    public PremiumClickListener(LogoCategoryFragment fragment) {
        owner = fragment;
    }
}
