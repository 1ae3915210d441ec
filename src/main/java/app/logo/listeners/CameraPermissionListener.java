/*
 * Handles the result of the camera permission request on the background chooser. When every
 * permission is granted, it closes the chooser and launches an image capture intent that writes to
 * a temporary file shared through a FileProvider. The file is stored on the activity before
 * launch, and the result comes back under CAMERA_REQUEST_CODE. If any permission is permanently
 * denied, it opens the settings dialog instead.
 */
package app.logo.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseBGImg;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CameraPermissionListener implements MultiplePermissionsListener {
    public final Logo_ChooseBGImg activity;

    public CameraPermissionListener(Logo_ChooseBGImg activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // A null list or token throws. Otherwise the request simply continues without showing a
        // custom rationale.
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
                // The chooser is closed before the camera starts, so it is not left open behind
                // the capture screen.
                activity.closeChooser();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The target is a hidden file in the root of external storage. A new capture
                // overwrites the previous one at the same path.
                activity.cameraFile = new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
                Logo_ChooseBGImg cameraActivity = activity;
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "this@Logo_ChooseBGImg.applicationContext");
                File cameraFile = activity.cameraFile;
                if (cameraFile == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The "output" extra tells the camera app where to write the full image. The
                // authority is the package name plus ".provider", and it must match a declared
                // provider or getUriForFile throws.
                intent.putExtra("output", FileProvider.getUriForFile(cameraActivity,
                        applicationContext.getPackageName() + ".provider", cameraFile));
                activity.startActivityForResult(intent, Logo_ChooseBGImg.CAMERA_REQUEST_CODE);
            }
            // This check is independent of the grant check. Because an all-granted report has no
            // permanent denials, at most one of the two branches acts.
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                Logo_ChooseBGImg.showSettingsDialog(activity);
            }
        } else {
            Intrinsics.checkParameterIsNotNull(multiplePermissionsReport, "multiplePermissionsReport");
            throw null;
        }
    }
}
