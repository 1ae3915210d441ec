/*
 * Dexter multi-permission callback for the templates screen that carries the two ids of the
 * template to load. A rationale request is continued at once; when the report arrives, the
 * full-grant and the permanent-denial checks run separately. On a full grant it calls
 * onPermissionsGranted, then showLoadingDialog, then loadTemplate, so the loading dialog is up
 * before loading begins; the template listeners in this package dismiss that dialog when they
 * finish or fail.
 */
package app.logo.listeners;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads the template with the given ids once every requested permission is granted. On a
 * permanent denial it shows the templates screen's denied dialog.
 */
public final class TemplatePermissionsListener implements MultiplePermissionsListener {
    /**
     * Activity whose methods each report branch calls; the two ids below only feed loadTemplate.
     */
    public final Logo_AllTemplates templates;
    public final int postId;
    public final int categoryId;

    /**
     * No rationale of its own is shown; a non-null token continues the request at once. A null
     * list or token throws from the Kotlin check.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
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
        // A report with some permission denied but none denied permanently triggers neither
        // branch, so nothing loads and no dialog appears.
        if (multiplePermissionsReport != null) {
            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                this.templates.onPermissionsGranted();
                this.templates.showLoadingDialog();
                this.templates.loadTemplate(this.postId, this.categoryId);
            }
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                this.templates.showPermissionDeniedDialog();
            }
        } else {
            Intrinsics.checkParameterIsNotNull(multiplePermissionsReport, "multiplePermissionsReport");
            throw null;
        }
    }

    /**
     * postId and categoryId are passed unchanged to loadTemplate as its first and second arguments.
     */
    public TemplatePermissionsListener(Logo_AllTemplates templates, int postId, int categoryId) {
        this.templates = templates;
        this.postId = postId;
        this.categoryId = categoryId;
    }
}
