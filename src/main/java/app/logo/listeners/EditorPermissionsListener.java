/*
 * Dexter multi-permission callback for the editor. A rationale request is continued at once
 * without showing anything, a full grant calls showPicSelectDialog, and any permanent denial calls
 * showPermissionDialog. The two report checks are separate ifs, so a report whose denials are none
 * of them permanent calls neither. Null arguments throw from the Kotlin null checks.
 */
package app.logo.listeners;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EditorPermissionsListener implements MultiplePermissionsListener {
    public final Logo_Editor editor;

    /**
     * The request list is only null-checked; a non-null token is told to continue without looking
     * at which permissions were asked for.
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
        if (multiplePermissionsReport != null) {
            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                this.editor.showPicSelectDialog();
            }
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                this.editor.showPermissionDialog();
            }
        } else {
            Intrinsics.checkParameterIsNotNull(multiplePermissionsReport, "multiplePermissionsReport");
            throw null;
        }
    }

    public EditorPermissionsListener(Logo_Editor editor) {
        this.editor = editor;
    }
}
