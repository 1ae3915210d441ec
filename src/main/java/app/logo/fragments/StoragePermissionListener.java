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

    public final LogoCategoryFragment target;
    public final int selectedIndex;
    public final int selectedCount;

    public StoragePermissionListener(LogoCategoryFragment target,
                                     int selectedIndex, int selectedCount) {
        this.target = target;
        this.selectedIndex = selectedIndex;
        this.selectedCount = selectedCount;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // Runs only when every requested permission is granted. Storage is set up and refreshed
        // before the selection opens, so the selection sees current storage.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            target.initStorage();
            target.refreshStorage();
            target.openSelection(selectedIndex, selectedCount);
        }

        // This is checked separately from the grant branch, so any permanent denial shows the
        // denied notice.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            target.showPermissionDeniedDialog();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list,
                                                   PermissionToken permissionToken) {
        // Continues without showing a rationale, so the system prompt appears directly.
        permissionToken.continuePermissionRequest();
    }
}
