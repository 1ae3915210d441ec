/*
 * Handles the result of the gallery permission request on the background chooser. When every
 * permission is granted, it closes the chooser and opens a system picker for any image type. The
 * result comes back under GALLERY_REQUEST_CODE. A permanent denial opens the settings dialog
 * instead.
 */
package app.logo.listeners;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dorratra.logodesigner.logocreator.R;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseBGImg;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryPermissionListener implements MultiplePermissionsListener {
    public final Logo_ChooseBGImg activity;

    public GalleryPermissionListener(Logo_ChooseBGImg activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // A null list or token throws. Otherwise the request continues without showing a custom
        // rationale.
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            throw null;
        } else if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        } else {
            Intrinsics.checkParameterIsNotNull(permissionToken, "permissionToken");
            throw null;
        }
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport != null) {
            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                // The chooser is closed first, so it is not left open behind the picker.
                activity.closeChooser();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                Intent chooser = Intent.createChooser(intent, activity.getString(R.string.select_picture));
                activity.startActivityForResult(chooser, Logo_ChooseBGImg.GALLERY_REQUEST_CODE);
            }
            // This check is independent of the grant check. Because an all-granted report has no
            // permanent denials, at most one branch acts.
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                Logo_ChooseBGImg.showSettingsDialog(activity);
            }
        } else {
            Intrinsics.checkParameterIsNotNull(multiplePermissionsReport, "multiplePermissionsReport");
            throw null;
        }
    }
}
