/*
 * Forwards a Dexter multiple-permission result to the Logo_EditDesign screen. When every
 * permission is granted, it also creates a PrepareTask, stores it on the screen and starts it. The
 * rationale prompt is skipped by continuing the request.
 */
package app.logo.listeners;

import android.os.AsyncTask;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_EditDesign;

import java.util.List;

public final class DesignPermissionListener implements MultiplePermissionsListener {

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            this.design.onPermissionsGranted();
            // A new PrepareTask is created on each grant because an AsyncTask instance can be
            // executed only once. It is stored on the screen before it starts.
            this.design.setTask(this.design.new PrepareTask());
            AsyncTask task = this.design.getTask();
            if (task != null) {
                task.execute(new String[]{""});
            } else {
                throw new NullPointerException();
            }
        }
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            this.design.onPermissionsPermanentlyDenied();
        }

    }

    public DesignPermissionListener(Logo_EditDesign design) {
        this.design = design;
    }

    public final Logo_EditDesign design;
}
