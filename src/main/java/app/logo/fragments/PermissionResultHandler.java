/*
 * Reacts to the Dexter permission result for a row handled by StoragePermissionClickListener. If
 * the permissions are granted and a network is available, it looks up the tapped name in
 * LogoCategoryFragment.categories and launches the category list. A permanent denial or a missing
 * network shows the matching fragment dialog instead.
 */
package app.logo.fragments;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import app.logo.network.NetworkUtils;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_List;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The same permission flow as MultiPermissionHandler, but for StoragePermissionClickListener. There is no
 * premium check and no interstitial; Logo_AllTemplates opens directly.
 */
public final class PermissionResultHandler implements MultiplePermissionsListener {
    /**
     * Gives the tapped row's holder, reached as owner.owner, and its position.
     */
    public final StoragePermissionClickListener owner;

    @Override  // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            throw null;
        }
        if (permissionToken != null) {
            // Continues straight to the system prompt without a custom rationale.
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
        // A refusal that is not permanent ends here without any message.
        if (!multiplePermissionsReport.areAllPermissionsGranted()) {
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                // Only a permanent denial gets the denied dialog, since the system will no longer
                // prompt for those permissions.
                owner.owner.fragment.showPermissionDeniedDialog();
            }
        } else if (NetworkUtils.isNetworkAvailable()) {
            ArrayList<String> itemList = owner.owner.itemList;
            if (itemList != null) {
                // A position outside itemList throws IndexOutOfBoundsException.
                Object item = itemList.get(owner.position);
                Intrinsics.checkExpressionValueIsNotNull(item, "itemList!![i]");
                String categoryName = (String) item;
                // No match leaves index 0, so an unknown name opens the first category.
                int index = 0;
                int categoryCount = LogoCategoryFragment.categories.getItems().size();
                // The loop has no break, so with duplicate names the last match is kept: searching
                // names [A, B, A] for A gives 2.
                for (int i = 0; i < categoryCount; i++) {
                    Object category = LogoCategoryFragment.categories.getItems().get(i);
                    // Any null entry throws NullPointerException, wherever it sits in the list.
                    if (category != null) {
                        if (Intrinsics.areEqual((Object) categoryName, (Object) ((Logo_List) category).getCategoryName())) {
                            index = i;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                Intent intent = new Intent(new Intent(LogoCategoryFragment.getHostActivity(owner.owner.fragment), Logo_AllTemplates.class));
                intent.putExtra("position", index);
                Object category = LogoCategoryFragment.categories.getItems().get(index);
                if (category != null) {
                    String categoryId = ((Logo_List) category).getCategoryId();
                    // A null id throws NullPointerException before parseInt is reached. A
                    // non-numeric id still makes parseInt throw NumberFormatException.
                    if (categoryId != null) {
                        intent.putExtra("cat_id", Integer.parseInt(categoryId));
                        Object sameCategory = LogoCategoryFragment.categories.getItems().get(index);
                        if (sameCategory != null) {
                            intent.putExtra("cateName", ((Logo_List) sameCategory).getCategoryName());
                            // The ratio is fixed at 0 on this path, while the editor launch in
                            // ImageSaveCallback passes the fragment's ratio.
                            intent.putExtra("ratio", 0);
                            owner.owner.fragment.startActivity(intent, null);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            // A null itemList throws NullPointerException.
            Intrinsics.throwNpe();
            throw null;
        } else {
            owner.owner.fragment.showNoInternetDialog();
        }
    }

    public PermissionResultHandler(StoragePermissionClickListener listener) {
        owner = listener;
    }
}
