/*
 * Click handler for a template thumbnail. It either opens the template by its post id or sends the
 * user to the premium screen.
 */
package app.logo.fragments;

import android.content.Intent;
import android.view.View;

import app.logo.network.NetworkUtils;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Premium;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_InfoThumb;

public final class ThumbClickListener implements View.OnClickListener {
    public final LogoCategoryFragment.ThumbHolder holder;
    public final Logo_InfoThumb thumb;
    public final int position;
    /**
     * Only the value 1 marks a locked item; any other value is treated as free.
     */
    public final int itemPremium;

    @Override
    public final void onClick(View view) {
        LogoCategoryFragment fragment = holder.fragment;
        // Premium users bypass the item lock entirely.
        if (fragment.isPremium) {
            // Opening a template needs a network. When offline, showNoInternetDialog is called
            // instead.
            if (NetworkUtils.isNetworkAvailable()) {
                LogoCategoryFragment.openTemplate(holder.fragment, thumb.getPostId(), position);
            } else {
                holder.fragment.showNoInternetDialog();
            }
        } else if (itemPremium == 1) {
            Intent intent = new Intent(fragment.getContext(), Logo_Premium.class);
            fragment.startActivity(intent, null);
        } else if (NetworkUtils.isNetworkAvailable()) {
            LogoCategoryFragment.openTemplate(holder.fragment, thumb.getPostId(), position);
        } else {
            holder.fragment.showNoInternetDialog();
        }
    }

    public ThumbClickListener(LogoCategoryFragment.ThumbHolder holder, Logo_InfoThumb thumb, int position, int itemPremium) {
        this.holder = holder;
        this.thumb = thumb;
        this.position = position;
        this.itemPremium = itemPremium;
    }
}
