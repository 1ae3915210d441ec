package app.logo.fragments;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Permission Response Handler
 * SAM of MultiplePermissionsListener
 */
public final class StoragePermissionListener implements MultiplePermissionsListener {

    public final LogoCategoryFragment fragment;
    public final int postId;
    public final int position;

    public StoragePermissionListener(LogoCategoryFragment fragment,
                                     int postId, int position) {
        this.fragment = fragment;
        this.postId = postId;
        this.position = position;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // Runs only when every requested permission is granted. The download folder is made and
        // the template opened before is forgotten before the selection opens.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            fragment.initStorage();
            fragment.forgetTemplate();
            fragment.openSelection(postId, position);
        }

        // This is checked separately from the grant branch, so any permanent denial shows the
        // denied notice.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            fragment.showPermissionDeniedDialog();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list,
                                                   PermissionToken permissionToken) {
        // Continues without showing a rationale, so the system prompt appears directly.
        permissionToken.continuePermissionRequest();
    }
}
