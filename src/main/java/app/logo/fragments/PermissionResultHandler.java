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
    public final StoragePermissionClickListener owner;

    @Override  // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            throw null;
        }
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
        if (!multiplePermissionsReport.areAllPermissionsGranted()) {
            // A plain denial does nothing. Only a permanent denial shows the dialog.
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                owner.owner.this$0.showPermissionDeniedDialog();
            }
        } else if (NetworkUtils.isNetworkAvailable()) {
            ArrayList<String> itemList = owner.owner.itemList;
            if (itemList != null) {
                // A buttonIndex outside itemList throws IndexOutOfBoundsException.
                Object obj = itemList.get(owner.buttonIndex);
                Intrinsics.checkExpressionValueIsNotNull(obj, "itemList!![i]");
                String str = (String) obj;
                int index = 0;
                int curSize = LogoCategoryFragment.categories.getItems().size();
                // The last matching name wins. With no match, index 0 opens the first category.
                for (int i = 0; i < curSize; i++) {
                    Object obj2 = LogoCategoryFragment.categories.getItems().get(i);
                    if (obj2 != null) {
                        if (Intrinsics.areEqual((Object) str, (Object) ((Logo_List) obj2).getCategoryName())) {
                            index = i;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                Intent intent = new Intent(new Intent(LogoCategoryFragment.getHostActivity(owner.owner.this$0), Logo_AllTemplates.class));
                intent.putExtra("position", index);
                Object obj3 = LogoCategoryFragment.categories.getItems().get(index);
                if (obj3 != null) {
                    // A null id throws NPE. A non-numeric id throws NumberFormatException from
                    // parseInt.
                    String categoryId = ((Logo_List) obj3).getCategoryId();
                    if (categoryId != null) {
                        intent.putExtra("cat_id", Integer.parseInt(categoryId));
                        Object obj4 = LogoCategoryFragment.categories.getItems().get(index);
                        if (obj4 != null) {
                            intent.putExtra("cateName", ((Logo_List) obj4).getCategoryName());
                            intent.putExtra("ratio", 0);
                            owner.owner.this$0.startActivity(intent, null);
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
            Intrinsics.throwNpe();
            throw null;
        } else {
            owner.owner.this$0.requestPermissions();
        }
    }

    public PermissionResultHandler(StoragePermissionClickListener listener) {
        owner = listener;
    }
}
