/*
 * AdManager.show receives this callback from MultiPermissionHandler for non-premium users. Once
 * the interstitial is done, it opens Logo_AllTemplates for the category found before the ad, with
 * the same extras as the direct launch.
 */
package app.logo.fragments;

import android.content.Intent;

import app.logo.interstitial.AdManager;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TemplateOpener implements AdManager.AdCallback {
    public final MultiPermissionHandler owner;
    /**
     * Shared with MultiPermissionHandler, which fills it before the ad is shown. It is read only
     * when the ad is done.
     */
    public final Ref.IntRef indexRef;

    @Override  // app.logo.interstitial.AdManager.AdCallback
    public void onAdDone() {
        Intent mainIntent = new Intent(new Intent(LogoCategoryFragment.getHostActivity(owner.owner.holder.fragment), Logo_AllTemplates.class));
        mainIntent.putExtra("position", indexRef.element);
        Object category = LogoCategoryFragment.categories.getItems().get(indexRef.element);
        if (category != null) {
            // A null category id becomes the text null, which parseInt rejects with
            // NumberFormatException.
            mainIntent.putExtra("cat_id", Integer.parseInt(String.valueOf(((Logo_List) category).getCategoryId())));
            Object sameCategory = LogoCategoryFragment.categories.getItems().get(indexRef.element);
            if (sameCategory != null) {
                mainIntent.putExtra("cateName", ((Logo_List) sameCategory).getCategoryName());
                mainIntent.putExtra("ratio", 0);
                owner.owner.holder.fragment.startActivity(mainIntent, null);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public TemplateOpener(MultiPermissionHandler handler, Ref.IntRef indexRef) {
        owner = handler;
        this.indexRef = indexRef;
    }
}
