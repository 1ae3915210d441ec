/*
 * Lets the user pick the new logo's background and passes it to the editor along with the ratio
 * from the size step. Server rows arrive in onBackgroundsLoaded and fill snaps, which SnapAdapter
 * shows. A tapped server picture and the crop button both go through a storage permission check
 * with BgImagePermissionListener. Gallery, camera and crop results come back in onActivityResult,
 * told apart by request code. Three fields carry the choice: profile, pickedUri and cropped, and
 * handleDone reads cropped to decide which extras the editor gets.
 */
package com.dorratra.logodesigner.logocreator.logo_activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dorratra.logodesigner.logocreator.Logo_App;
import com.dorratra.logodesigner.logocreator.R;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_BG;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_BGImage;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_SnapInfo;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.logo.design.core.ui.OnDoneListener;
import app.logo.image.LogoImageUtils;
import app.logo.listeners.BgImageDoneListener;
import app.logo.listeners.BgImagePermissionListener;
import app.logo.listeners.CacheClearRunnable;
import app.logo.listeners.CameraPermissionErrorListener;
import app.logo.listeners.CameraPermissionListener;
import app.logo.listeners.GalleryPermissionErrorListener;
import app.logo.listeners.GalleryPermissionListener;
import app.logo.listeners.NoopCancelListener;
import app.logo.listeners.PermissionErrorListener;
import app.logo.snap.ImageListAdapter;
import app.logo.snap.SnapAdapter;
import app.logo.storage.StorageHelper;
import app.logo.utils.DensityUtils;

/**
 * Second step of a new logo: its background. Rows of background pictures come from the template
 * server (with the key Home kept); "see more" shows a whole category. A picture from the phone
 * (gallery or camera) is used as it is or cropped first. Done opens the editor on the chosen
 * ratio and picture.
 */
public final class Logo_ChooseBGImg extends AppCompatActivity {
    public static final String TAG = "Logo_ChooseBGImg";
    /**
     * onActivityResult tells results apart by these codes, so they must differ from each other and
     * from UCrop.REQUEST_CROP.
     */
    public static final int CAMERA_REQUEST_CODE = 9062;
    public static final int GALLERY_REQUEST_CODE = 9072;

    public StorageHelper storageHelper;
    /**
     * Taken from the intent as the size step sent it, and passed on unchanged to the editor unless
     * the picture was cropped.
     */
    public String ratio;
    /** The chosen background: a server address or a file path; null until one is chosen. */
    public String profile;
    /** The picture picked on the phone, which the crop starts from. */
    public Uri pickedUri;
    /** The chosen background is the crop at LogoImageUtils.croppedImagePath(). */
    public boolean cropped;
    /**
     * Must be set before the camera starts, because the camera branch of onActivityResult reads
     * only this file and never the result intent.
     */
    public File cameraFile;
    /**
     * Typed as Object so it can hold both the null progress row and Logo_SnapInfo rows for
     * SnapAdapter.
     */
    public final ArrayList<Object> snaps = new ArrayList<>();
    public SnapAdapter snapAdapter;
    public final OnDoneListener doneListener = new BgImageDoneListener(this);
    public ImageView preview;
    public View doneButton;
    public View cropButton;
    public View chooserLayout;
    public View imagesLayout;
    public TextView imagesTitle;
    public RecyclerView imagesList;

    /** Opens the editor on the chosen background. */
    public static void handleDone(Logo_ChooseBGImg activity) {
        Intent intent = new Intent(activity, Logo_Editor.class);
        intent.putExtra("loadUserFrame", true);
        // A crop sends only the "cropImg" ratio, with no profile, position or hex, and the chosen
        // ratio is dropped too.
        if (activity.cropped) {
            intent.putExtra("ratio", "cropImg");
        } else {
            intent.putExtra("ratio", activity.ratio);
            // "1" and no colour: a picture background.
            intent.putExtra("position", "1");
            // Within this class, the Done button is enabled only by applyBackground or by a
            // finished crop.
            intent.putExtra("profile", activity.profile);
            intent.putExtra("hex", "");
        }
        activity.startActivity(intent);
    }

    /** A permission was refused for good: only the app settings can grant it now. */
    public static void showSettingsDialog(Logo_ChooseBGImg activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.home_permission_title)
                .setMessage(R.string.home_permission_message)
                .setPositiveButton(R.string.home_settings, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(R.string.home_cancel, NoopCancelListener.INSTANCE)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_activity_choose_bg);
        storageHelper = new StorageHelper(this);
        ratio = getIntent().getStringExtra("ratio");
        preview = findViewById(R.id.imgPreview);
        doneButton = findViewById(R.id.btnDone);
        cropButton = findViewById(R.id.btnCrop);
        chooserLayout = findViewById(R.id.chooserLayout);
        imagesLayout = findViewById(R.id.imagesLayout);
        imagesTitle = findViewById(R.id.txtImagesTitle);
        imagesList = findViewById(R.id.rvImages);
        // Three pictures per row when a whole category is shown.
        imagesList.setLayoutManager(new GridLayoutManager(this, 3));
        doneButton.setOnClickListener(v -> doneListener.onDone());
        // The photo button only toggles the gallery/camera chooser; closeChooser also hides it.
        findViewById(R.id.btnPhoto).setOnClickListener(v -> chooserLayout.setVisibility(
                chooserLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // The gallery needs only read access; the camera needs camera and write access because its
        // photo is written to a file.
        findViewById(R.id.btnGallery).setOnClickListener(v -> checkPermissions(new GalleryPermissionListener(this),
                new GalleryPermissionErrorListener(this), Manifest.permission.READ_EXTERNAL_STORAGE));
        findViewById(R.id.btnCamera).setOnClickListener(v -> checkPermissions(new CameraPermissionListener(this),
                new CameraPermissionErrorListener(this), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The picture is copied under a name of its own, so an earlier pick is not cropped again.
        cropButton.setOnClickListener(v -> checkPermissions(new BgImagePermissionListener(this, (int) System.currentTimeMillis(), "null", 1),
                new PermissionErrorListener(this), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        RecyclerView rows = findViewById(R.id.rvBackgrounds);
        rows.setLayoutManager(new LinearLayoutManager(this));
        // The null row shows a progress until the server answers.
        snaps.add(null);
        snapAdapter = new SnapAdapter(this, snaps, rows, 1);
        rows.setAdapter(snapAdapter);
        // Pictures may change on the server under the same address: start without old copies.
        new Thread(new CacheClearRunnable(this)).start();
        // Requested after the placeholder row is in place, so the answer replaces it whether it
        // succeeds or fails.
        loadBackgrounds();
    }

    private void checkPermissions(MultiplePermissionsListener listener, PermissionRequestErrorListener errorListener, String... permissions) {
        Dexter.withContext(this).withPermissions(permissions).withListener(listener)
                .withErrorListener(errorListener).onSameThread().check();
    }

    private void loadBackgrounds() {
        final String key = storageHelper.getString(LogoImageUtils.INSTANCE.getKeyServerKey());
        // Success and failure both end in onBackgroundsLoaded; a failure passes null, which that
        // method turns into the no-backgrounds message.
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.server_url) + "api/backgrounds",
                this::onBackgroundsLoaded, error -> onBackgroundsLoaded(null)) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("key", key);
                return params;
            }
        };
        request.setTag(TAG);
        Logo_App.Companion.getInstance().addToRequestQueue(request);
    }

    /** One row per background category; no answer (null) or a bad one leaves a message. */
    public void onBackgroundsLoaded(String response) {
        // Clearing first removes the progress placeholder, so it is gone whatever follows.
        snaps.clear();
        try {
            // Trace of a failed request: Gson returns null for a null string, so reading
            // thumbnail_Visiting_bg throws and the catch shows the message. A null category list
            // fails the same way. Any rows added before an exception stay in the list.
            for (Logo_BGImage category : new Gson().fromJson(response, Logo_BG.class).thumbnail_Visiting_bg) {
                snaps.add(new Logo_SnapInfo(Gravity.START, category.getCategoryName(), category.getCategoryList()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.newlogo_no_backgrounds, Toast.LENGTH_SHORT).show();
        }
        // Called on both paths, so the list is redrawn even when it stayed empty.
        snapAdapter.postUpdate();
    }

    /** "See more": every picture of a category. */
    public void showImages(ArrayList<Logo_ImgBG> images, String title) {
        imagesTitle.setText(title);
        imagesList.setAdapter(new ImageListAdapter(this, false, false, images, 1, 0, null));
        // The category panel covers the rows until Back or onPermissionsGranted hides it.
        imagesLayout.setVisibility(View.VISIBLE);
    }

    /** A server picture was tapped: it becomes the background once storage may be used. */
    public void selectImage(String path) {
        // Server picks pass 0, the picture's address and 0, whereas the crop button passes a time
        // value, "null" and 1.
        checkPermissions(new BgImagePermissionListener(this, 0, path, 0), new PermissionErrorListener(this),
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture is being taken: the whole category closes. */
    public void onPermissionsGranted() {
        imagesLayout.setVisibility(View.GONE);
    }

    public void applyBackground(String path) {
        profile = path;
        // Any earlier crop is dropped, so Done sends this picture rather than the cropped file.
        cropped = false;
        Glide.with(this).load(path).into(preview);
        // A server picture cannot be cropped here; usePicked turns the button back on for phone
        // pictures.
        cropButton.setVisibility(View.GONE);
        doneButton.setEnabled(true);
    }

    public void closeChooser() {
        chooserLayout.setVisibility(View.GONE);
    }

    private void usePicked(Uri uri, String path) {
        applyBackground(path);
        pickedUri = uri;
        // Must come after applyBackground, which hides the button.
        cropButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, photo or crop leaves the earlier choice as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == GALLERY_REQUEST_CODE && data != null && data.getData() != null) {
            // profile gets the resolved file path, and the original Uri is kept in pickedUri.
            usePicked(data.getData(), DensityUtils.getRealPathFromUri(data.getData(), this));
        } else if (requestCode == CAMERA_REQUEST_CODE && cameraFile != null) {
            usePicked(Uri.fromFile(cameraFile), cameraFile.getAbsolutePath());
        } else if (requestCode == UCrop.REQUEST_CROP && data != null) {
            Uri output = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            // The cropped output is read back from the path of the Uri that UCrop returns.
            Bitmap bitmap = BitmapFactory.decodeFile(output.getPath());
            // try-with-resources closes the stream; the quality value 100 has no effect for PNG,
            // which is lossless.
            try (FileOutputStream out = new FileOutputStream(LogoImageUtils.INSTANCE.croppedImagePath())) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write returns before the preview and flags change, so the earlier
                // choice stays.
                return;
            }
            preview.setImageBitmap(bitmap);
            // profile keeps the earlier path, but handleDone ignores it while cropped is true.
            cropped = true;
            doneButton.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open category panel, and leaves the activity only when no panel is
        // shown.
        if (imagesLayout.getVisibility() == View.VISIBLE) {
            imagesLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
