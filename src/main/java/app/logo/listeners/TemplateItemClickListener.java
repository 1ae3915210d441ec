/*
 * Click handler for one template thumbnail on the all-templates screen. A premium user always goes
 * straight to loading; otherwise mode 1 opens the Logo_Premium screen, and any other mode also
 * loads the template. Loading needs a network connection and fetches the thumbnail's post id in
 * the activity's current category. Without a connection, the activity's no-internet message is
 * shown and nothing loads.
 */
package app.logo.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.logo.network.NetworkUtils;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates.TemplatesHost;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Premium;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_InfoThumb;

public final class TemplateItemClickListener implements View.OnClickListener {

    public final TemplatesHost owner;
    public final Logo_InfoThumb thumb;
    public final int mode;

    public TemplateItemClickListener(TemplatesHost owner, Logo_InfoThumb thumb, int mode) {
        this.owner = owner;
        this.thumb = thumb;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
            // This is checked first, so mode never matters for a premium user.
            if (owner.activity.isPremiumUser()) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    owner.activity.showNoInternet();
                    return;
                } else {
                    Logo_AllTemplates.loadTemplate(owner.activity, thumb.getPostId(), owner.activity.getCategoryId());
                    return;
                }
            }
            // Mode 1 is the only value that diverts a non-premium user, and no network check is
            // made on this path.
            if (this.mode == 1) {
                Activity activity = owner.activity;
                Intent intent;
                intent = new Intent(owner.activity, Logo_Premium.class);
                activity.startActivity(intent);
                return;
            }
            // Same load path as the premium branch above.
            if (!NetworkUtils.isNetworkAvailable()) {
                owner.activity.showNoInternet();
            } else {
                Logo_AllTemplates.loadTemplate(owner.activity, thumb.getPostId(), owner.activity.getCategoryId());
            }

    }
}
