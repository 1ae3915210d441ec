/*
 * Handles the Dexter result for the storage and camera request that PermissionClickListener makes
 * when a category row is tapped. If every permission is granted and a network is available, it
 * maps the tapped item's name to its index in the shared LogoCategoryFragment.categories list and
 * opens Logo_AllTemplates for that category. Premium users go straight there. Other users first
 * see an interstitial when enough time has passed since the last one, and TemplateOpener does the
 * launch once the ad is done. A permanent denial shows the fragment's denied dialog, and no
 * network shows the no-internet dialog.
 */
package app.logo.fragments;

import android.app.Activity;
import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import app.logo.interstitial.AdManager;
import app.logo.network.NetworkUtils;
import app.logo.storage.StorageHelper;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_List;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MultiPermissionHandler implements MultiplePermissionsListener {
    /**
     * Gives access to the tapped row's holder and its adapter position.
     */
    public final PermissionClickListener owner;

    @Override  // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            throw null;
        }
        // No rationale UI is shown; the request continues straight to the system prompt.
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        } else {
            Intrinsics.checkParameterIsNotNull(permissionToken, "permissionToken");
            throw null;
        }
    }

    @Override  // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport == null) {
            Intrinsics.checkParameterIsNotNull(multiplePermissionsReport, "multiplePermissionsReport");
            throw null;
        }
        // A refusal that is not permanent falls through with no message.
        if (!multiplePermissionsReport.areAllPermissionsGranted()) {
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                owner.holder.fragment.showPermissionDeniedDialog();
            }
        } else if (NetworkUtils.isNetworkAvailable()) {
            ArrayList<String> itemList = owner.holder.itemList;
            if (itemList != null) {
                // An out-of-range position throws IndexOutOfBoundsException, which is not caught.
                Object item = itemList.get(owner.position);
                Intrinsics.checkExpressionValueIsNotNull(item, "itemList!![i]");
                String categoryName = (String) item;
                // The index is kept in an IntRef so the same value can be handed to TemplateOpener
                // and read after the ad.
                Ref.IntRef indexRef = new Ref.IntRef();
                indexRef.element = 0;
                int categoryCount = LogoCategoryFragment.categories.getItems().size();
                // This is a linear search with no break: the last matching name wins, and no match
                // leaves index 0. Searching names [A, B, A] for A gives 2; searching for C gives
                // 0, the first category.
                for (int i = 0; i < categoryCount; i++) {
                    Object category = LogoCategoryFragment.categories.getItems().get(i);
                    // A null entry anywhere in the list throws NullPointerException, even if the
                    // match was already found.
                    if (category != null) {
                        if (Intrinsics.areEqual((Object) categoryName, (Object) ((Logo_List) category).getCategoryName())) {
                            indexRef.element = i;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                LogoCategoryFragment fragment = owner.holder.fragment;
                if (fragment.isPremium) {
                    Intent intent = new Intent(new Intent(LogoCategoryFragment.getHostActivity(fragment), Logo_AllTemplates.class));
                    intent.putExtra("position", indexRef.element);
                    Object category = LogoCategoryFragment.categories.getItems().get(indexRef.element);
                    if (category != null) {
                        // The id passes through String.valueOf before parseInt, so a null id
                        // becomes the text null and parseInt throws NumberFormatException.
                        intent.putExtra("cat_id", Integer.parseInt(String.valueOf(((Logo_List) category).getCategoryId())));
                        Object sameCategory = LogoCategoryFragment.categories.getItems().get(indexRef.element);
                        if (sameCategory != null) {
                            intent.putExtra("cateName", ((Logo_List) sameCategory).getCategoryName());
                            intent.putExtra("ratio", 0);
                            owner.holder.fragment.startActivity(intent, null);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The elapsed milliseconds since the stored last-ad time must be strictly greater
                // than AdManager.getInterval(). With the last ad at 10000, now at 50000 and an
                // interval of 30000, 40000 > 30000, so the ad is shown. An elapsed time equal to
                // the interval opens the list directly.
                long currentTimeMillis = System.currentTimeMillis();
                Activity hostActivity = LogoCategoryFragment.getHostActivity(owner.holder.fragment);
                if (hostActivity != null) {
                    // show an interstitial first once the configured interval has passed
                    if (currentTimeMillis - StorageHelper.getLastAdTime(hostActivity) > AdManager.getInterval()) {
                        AdManager adManager = AdManager.getInstance();
                        if (adManager != null) {
                            // Returns at once; the activity is opened later from
                            // TemplateOpener.onAdDone.
                            adManager.show(new TemplateOpener(this, indexRef));
                            return;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        // Uses the same extras as the premium branch and TemplateOpener: position,
                        // cat_id, cateName and a ratio of 0.
                        Intent intent = new Intent(new Intent(LogoCategoryFragment.getHostActivity(owner.holder.fragment), Logo_AllTemplates.class));
                        intent.putExtra("position", indexRef.element);
                        Object category = LogoCategoryFragment.categories.getItems().get(indexRef.element);
                        if (category != null) {
                            intent.putExtra("cat_id", Integer.parseInt(String.valueOf(((Logo_List) category).getCategoryId())));
                            Object sameCategory = LogoCategoryFragment.categories.getItems().get(indexRef.element);
                            if (sameCategory != null) {
                                intent.putExtra("cateName", ((Logo_List) sameCategory).getCategoryName());
                                intent.putExtra("ratio", 0);
                                owner.holder.fragment.startActivity(intent, null);
                                return;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            owner.holder.fragment.showNoInternetDialog();
        }
    }

    public MultiPermissionHandler(PermissionClickListener listener) {
        owner = listener;
    }
}
