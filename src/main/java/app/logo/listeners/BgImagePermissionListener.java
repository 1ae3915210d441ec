package app.logo.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dorratra.logodesigner.logocreator.R;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseBGImg;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.logo.image.LogoImageUtils;

/**
 * Runs after the permission request. It applies a picked background, or copies the picture the
 * user picked (gallery or camera) into the background folder and opens the crop screen.
 */
public final class BgImagePermissionListener implements MultiplePermissionsListener {
    public final Logo_ChooseBGImg activity;
    public final int bgFolderId;
    public final int imageId;
    public final String imagePath;

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing keeps the request going so the system dialog is shown instead of the request
        // stalling.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        Uri fromFile;
        // The work below runs only when every permission was granted; the permanent-denial check
        // at the end runs either way.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            this.activity.onPermissionsGranted();
            String keyJsonPath = Logo_ChooseBGImg.getStorageHelper(this.activity).getPath(LogoImageUtils.INSTANCE.getKeyJsonData());
            Log.e("position", "===" + this.imageId);
            try {
                // The literal text "null", not a null reference, asks for the crop of the user's picture.
                if (!"null".equals(this.imagePath)) {
                    this.activity.applyBackground(this.imagePath);
                } else {
                    // the user's picture is written into the background folder and cropped
                    Bitmap decodeResource = BitmapFactory.decodeStream(this.activity.getContentResolver().openInputStream(this.activity.pickedUri));
                    StringBuilder sb = new StringBuilder();
                    // The target folder is <app files>/bg<bgFolderId>/; for example, bgFolderId 3
                    // gives ".../bg3/".
                    sb.append(this.activity.getFilesDir());
                    sb.append("/bg");
                    sb.append(this.bgFolderId);
                    sb.append("/");
                    File file = new File(sb.toString());
                    // The file is named by imageId alone, so an existing file is reused instead of
                    // being written again.
                    File file2 = new File(file, String.valueOf(this.imageId));
                    if (file2.exists()) {
                        fromFile = Uri.fromFile(file2);
                        Log.e("url", "===" + fromFile);
                    } else {
                        try {
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                                decodeResource.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            }
                            fromFile = Uri.fromFile(file2);
                        } catch (IOException ignored) {
                            // A failed write leaves the URI null, so the crop screen is not
                            // opened.
                            fromFile = null;
                            multiplePermissionsReport.isAnyPermissionPermanentlyDenied();
                        }
                    }
                    if (fromFile != null) {
                        // The crop output gets a timestamped name in the cache dir, so repeated
                        // crops don't overwrite each other.
                        File file4 = new File(this.activity.getCacheDir(), "SampleCropImage" + System.currentTimeMillis() + ".png");
                        Uri fromFile2 = Uri.fromFile(file4);
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.yalantis.ucrop.ToolbarColor", this.activity.getResources().getColor(R.color.colorPrimary));
                        AspectRatio[] aspectRatios = {new AspectRatio("1:1", 1.0f, 1.0f), new AspectRatio("3:2", 3.0f, 2.0f), new AspectRatio("2:3", 2.0f, 3.0f), new AspectRatio("4:3", 4.0f, 3.0f), new AspectRatio("3:4", 3.0f, 4.0f), new AspectRatio("16:9", 16.0f, 9.0f), new AspectRatio("5:4", 5.0f, 4.0f), new AspectRatio("4:5", 4.0f, 5.0f)};
                        // Rejects a default index above the option count; with the eight options
                        // listed it never throws.
                        if (2 > aspectRatios.length) {
                            Object[] formatArgs = {Integer.valueOf(2), Integer.valueOf(aspectRatios.length)};
                            String format = String.format(Locale.US, "Index [selectedByDefault = %d] cannot be higher than aspect ratio options count [count = %d].", Arrays.copyOf(formatArgs, formatArgs.length));
                            throw new IllegalArgumentException(format);
                        }
                        // Index 2 preselects the third option, "2:3".
                        bundle.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 2);
                        bundle.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", new ArrayList(Arrays.asList(aspectRatios)));
                        Intent intent = new Intent();
                        Bundle bundle2 = new Bundle();
                        bundle2.putParcelable("com.yalantis.ucrop.InputUri", fromFile);
                        bundle2.putParcelable("com.yalantis.ucrop.OutputUri", fromFile2);
                        bundle2.putAll(bundle);
                        Activity activity2 = this.activity;
                        intent.setClass(activity2, UCropActivity.class);
                        intent.putExtras(bundle2);
                        // 69 is the crop request code
                        activity2.startActivityForResult(intent, 69);
                    }
                }
            } catch (Exception e) {
                // Any failure while preparing the background is only printed; the permanent-denial
                // check below still runs.
                e.printStackTrace();
            }
        }
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            Logo_ChooseBGImg.showSettingsDialog(this.activity);
        }
    }

    /**
     * Note the argument order: the second argument is imageId, the fourth is bgFolderId.
     */
    public BgImagePermissionListener(Logo_ChooseBGImg logo_ChooseBGImg, int i, String str, int i2) {
        this.activity = logo_ChooseBGImg;
        this.imageId = i;
        this.imagePath = str;
        this.bgFolderId = i2;
    }
}
