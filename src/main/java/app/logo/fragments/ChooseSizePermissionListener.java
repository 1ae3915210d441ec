/*
 * Dexter result handler for the gallery's permission request: when all three permissions are
 * granted it starts the size chooser from the host fragment, and when any is permanently denied it
 * lets the host react.
 */
package app.logo.fragments;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseSize;

import java.util.List;

public final class ChooseSizePermissionListener implements MultiplePermissionsListener {
    public final GalleryPermissionClickListener owner;

    public ChooseSizePermissionListener(GalleryPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            Intent intent = new Intent(owner.host.getActivity(), Logo_ChooseSize.class);
            owner.host.startActivity(intent, null);
        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            owner.host.onPermissionDenied();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues without showing a rationale, so the system prompt appears again.
        permissionToken.continuePermissionRequest();
    }
}
