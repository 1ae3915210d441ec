/*
 * Forwards the result of a Dexter multiple-permission request to the Logo_Creation screen, and
 * lets the request go on without showing a rationale prompt.
 */
package app.logo.listeners;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;

import java.util.List;

public final class CreationPermissionListener implements MultiplePermissionsListener {

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            this.creation.onPermissionsGranted();
        }
        // This check does not depend on the first one. A report that is only partly granted, with
        // one permission permanently denied, reaches only this callback. A report with denials
        // that are not permanent reaches neither callback.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            this.creation.onPermissionsPermanentlyDenied();
        }

    }

    public CreationPermissionListener(Logo_Creation creation) {
        this.creation = creation;
    }

    public final Logo_Creation creation;
}
