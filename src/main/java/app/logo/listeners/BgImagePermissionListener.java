/*
 * Handles the result of a Dexter multi-permission request for the background picker. If every
 * permission is granted, it tells the activity and then either applies a ready-made background by
 * path or, when the path is the text "null", decodes the picture behind the activity's pickedUri.
 * In that second case it stores the picture as a JPEG under the app's files folder, keyed by
 * folder and image ids, and launches the uCrop screen with a fixed set of aspect ratios. The crop
 * result returns to the activity with request code UCrop.REQUEST_CROP. A permanently denied
 * permission opens the settings dialog on both the granted and the refused paths.
 */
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
import com.yalantis.ucrop.UCrop;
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
    /**
     * Host activity. It supplies the content resolver, the files and cache folders, the resources
     * and the callbacks this listener drives.
     */
    public final Logo_ChooseBGImg activity;
    /**
     * Number appended to "bg" to name the folder the picked picture is stored in.
     */
    public final int bgFolderId;
    /**
     * Used as the stored file's name, so the same id reuses an existing file rather than writing a
     * new one.
     */
    public final int imageId;
    /**
     * Either a background path passed to applyBackground, or the text "null" to request cropping
     * of the user's picture.
     */
    public final String imagePath;

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues the request straight away, without showing a rationale screen of its own.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        Uri inputUri;
        // The whole block below needs every requested permission to be granted. The
        // permanent-denial check after it runs either way.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            this.activity.onPermissionsGranted();
            String serverKey = this.activity.storageHelper.getString(LogoImageUtils.INSTANCE.getKeyServerKey());
            Log.e("position", "===" + this.imageId);
            try {
                // The literal text "null", not a null reference, asks for the crop of the user's picture.
                if (!"null".equals(this.imagePath)) {
                    this.activity.applyBackground(this.imagePath);
                } else {
                    // the user's picture is written into the background folder and cropped
                    Bitmap picture = BitmapFactory.decodeStream(this.activity.getContentResolver().openInputStream(this.activity.pickedUri));
                    StringBuilder sb = new StringBuilder();
                    // The target folder is <app files>/bg<bgFolderId>/; for example, bgFolderId 3
                    // gives ".../bg3/".
                    sb.append(this.activity.getFilesDir());
                    sb.append("/bg");
                    sb.append(this.bgFolderId);
                    sb.append("/");
                    File folder = new File(sb.toString());
                    // The file name is the bare image id with no extension; for example, imageId 7
                    // in folder 3 gives ".../bg3/7".
                    File imageFile = new File(folder, String.valueOf(this.imageId));
                    // An existing file with this id is cropped as it is, and the newly decoded
                    // picture is not written over it.
                    if (imageFile.exists()) {
                        inputUri = Uri.fromFile(imageFile);
                        Log.e("url", "===" + inputUri);
                    } else {
                        try {
                            // mkdirs creates the bg folder and any missing parents, because
                            // FileOutputStream fails when the folder is missing.
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                            // try-with-resources closes the stream even when compress throws.
                            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                                picture.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            }
                            inputUri = Uri.fromFile(imageFile);
                        } catch (IOException ignored) {
                            // A failed write leaves no input, so the crop screen is skipped.
                            inputUri = null;
                            multiplePermissionsReport.isAnyPermissionPermanentlyDenied();
                        }
                    }
                    if (inputUri != null) {
                        // Each crop goes to a new cache file named with the current milliseconds,
                        // for example SampleCropImage<millis>.png, so earlier outputs are not
                        // overwritten.
                        File cropFile = new File(this.activity.getCacheDir(), "SampleCropImage" + System.currentTimeMillis() + ".png");
                        Uri outputUri = Uri.fromFile(cropFile);
                        Bundle options = new Bundle();
                        // The option keys are the ones uCrop reads, and the toolbar takes the
                        // app's primary colour.
                        options.putInt("com.yalantis.ucrop.ToolbarColor", this.activity.getResources().getColor(R.color.colorPrimary));
                        AspectRatio[] aspectRatios = {new AspectRatio("1:1", 1.0f, 1.0f), new AspectRatio("3:2", 3.0f, 2.0f), new AspectRatio("2:3", 2.0f, 3.0f), new AspectRatio("4:3", 4.0f, 3.0f), new AspectRatio("3:4", 3.0f, 4.0f), new AspectRatio("16:9", 16.0f, 9.0f), new AspectRatio("5:4", 5.0f, 4.0f), new AspectRatio("4:5", 4.0f, 5.0f)};
                        // The default selection index must lie inside the option list. Index 2
                        // picks "2:3", the third of the eight ratios.
                        if (2 > aspectRatios.length) {
                            Object[] formatArgs = {Integer.valueOf(2), Integer.valueOf(aspectRatios.length)};
                            String format = String.format(Locale.US, "Index [selectedByDefault = %d] cannot be higher than aspect ratio options count [count = %d].", Arrays.copyOf(formatArgs, formatArgs.length));
                            throw new IllegalArgumentException(format);
                        }
                        options.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 2);
                        // putParcelableArrayList needs an ArrayList, so the fixed array is copied
                        // into one.
                        options.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", new ArrayList(Arrays.asList(aspectRatios)));
                        Intent intent = new Intent();
                        Bundle extras = new Bundle();
                        // The input and output URIs go in first, and then the crop options are
                        // merged into the same extras bundle.
                        extras.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
                        extras.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
                        extras.putAll(options);
                        Activity host = this.activity;
                        // An explicit class intent starts UCropActivity, and the result comes back
                        // to this activity's onActivityResult under UCrop.REQUEST_CROP.
                        intent.setClass(host, UCropActivity.class);
                        intent.putExtras(extras);
                        host.startActivityForResult(intent, UCrop.REQUEST_CROP);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A permanent denial opens the settings dialog even when the grant branch above has
        // already run.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            Logo_ChooseBGImg.showSettingsDialog(this.activity);
        }
    }

    public BgImagePermissionListener(Logo_ChooseBGImg activity, int imageId, String imagePath, int bgFolderId) {
        this.activity = activity;
        this.imageId = imageId;
        this.imagePath = imagePath;
        this.bgFolderId = bgFolderId;
    }
}
