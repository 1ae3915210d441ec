/*
 * Handles the outcome of the editor's Dexter permission request for picking a background. When
 * every permission is granted, the gallery picker opens; when any is permanently denied, the
 * editor's permission dialog is shown instead.
 */
package app.logo.listeners;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import java.util.List;

public final class PermissionCheckListener implements MultiplePermissionsListener {
    public final Logo_Editor editor;

    public PermissionCheckListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing at once skips any rationale screen and lets the system prompt show again.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            editor.pickBackgroundFromGallery();
        }
        // This is checked separately from the grant; a denial that is not permanent leaves the
        // user where they were.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            editor.showPermissionDialog();
        }
    }
}
