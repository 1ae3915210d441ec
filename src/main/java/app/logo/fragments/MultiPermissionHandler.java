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

/**
 * Handles the storage and camera permission result for PermissionClickListener. Once everything is
 * granted and the device is online, it maps the clicked name to a category index and opens
 * Logo_AllTemplates, possibly after an interstitial.
 */
public final class MultiPermissionHandler implements MultiplePermissionsListener {
    public final PermissionClickListener owner;

    @Override  // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            throw null;
        }
        if (permissionToken != null) {
            // The request continues without a custom rationale.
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
        if (!multiplePermissionsReport.areAllPermissionsGranted()) {
            // A plain denial does nothing, so the user can tap again. Only a permanent denial
            // shows the dialog.
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                owner.holder.this$0.showPermissionDeniedDialog();
            }
        } else if (NetworkUtils.isNetworkAvailable()) {
            ArrayList<String> itemList = owner.holder.itemList;
            if (itemList != null) {
                Object obj = itemList.get(owner.position);
                Intrinsics.checkExpressionValueIsNotNull(obj, "itemList!![i]");
                String str = (String) obj;
                // A Ref is used so that TemplateOpener can read the index after the ad.
                Ref.IntRef indexRef = new Ref.IntRef();
                indexRef.element = 0;
                int curSize = LogoCategoryFragment.categories.getItems().size();
                // The last matching name wins. With no match the index stays 0, so the first
                // category opens.
                for (int i = 0; i < curSize; i++) {
                    Object obj2 = LogoCategoryFragment.categories.getItems().get(i);
                    if (obj2 != null) {
                        if (Intrinsics.areEqual((Object) str, (Object) ((Logo_List) obj2).getCategoryName())) {
                            indexRef.element = i;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                LogoCategoryFragment fragment = owner.holder.this$0;
                // Premium users never get the interstitial.
                if (fragment.isPremium) {
                    Intent intent = new Intent(new Intent(LogoCategoryFragment.getHostActivity(fragment), Logo_AllTemplates.class));
                    intent.putExtra("position", indexRef.element);
                    Object obj3 = LogoCategoryFragment.categories.getItems().get(indexRef.element);
                    if (obj3 != null) {
                        intent.putExtra("cat_id", Integer.parseInt(String.valueOf(((Logo_List) obj3).getCategoryId())));
                        Object obj4 = LogoCategoryFragment.categories.getItems().get(indexRef.element);
                        if (obj4 != null) {
                            intent.putExtra("cateName", ((Logo_List) obj4).getCategoryName());
                            intent.putExtra("ratio", 0);
                            owner.holder.this$0.startActivity(intent, null);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                long currentTimeMillis = System.currentTimeMillis();
                Activity hostActivity = LogoCategoryFragment.getHostActivity(owner.holder.this$0);
                if (hostActivity != null) {
                    // show an interstitial first once the configured interval has passed
                    if (currentTimeMillis - StorageHelper.getLastAdTime(hostActivity) > AdManager.getInterval()) {
                        AdManager instance = AdManager.getInstance();
                        if (instance != null) {
                            // Opening is deferred to TemplateOpener. The last-shown time is not
                            // updated here.
                            instance.show(new TemplateOpener(this, indexRef));
                            return;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intent intent2 = new Intent(new Intent(LogoCategoryFragment.getHostActivity(owner.holder.this$0), Logo_AllTemplates.class));
                        intent2.putExtra("position", indexRef.element);
                        Object obj5 = LogoCategoryFragment.categories.getItems().get(indexRef.element);
                        if (obj5 != null) {
                            // A non-numeric category id throws NumberFormatException.
                            intent2.putExtra("cat_id", Integer.parseInt(String.valueOf(((Logo_List) obj5).getCategoryId())));
                            Object obj6 = LogoCategoryFragment.categories.getItems().get(indexRef.element);
                            if (obj6 != null) {
                                intent2.putExtra("cateName", ((Logo_List) obj6).getCategoryName());
                                intent2.putExtra("ratio", 0);
                                owner.holder.this$0.startActivity(intent2, null);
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
            owner.holder.this$0.requestPermissions();
        }
    }

    public MultiPermissionHandler(PermissionClickListener listener) {
        owner = listener;
    }
}
