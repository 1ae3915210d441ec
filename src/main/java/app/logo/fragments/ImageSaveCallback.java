/*
 * Receives the result of the image download queued by TemplateJsonHandler and turns it into an
 * editor launch. On failure it only logs and closes the wait dialog. On success it closes the
 * dialog and writes each saved file path back into the template and sticker lists held by the
 * owning LogoCategoryFragment. It then checks that the template image file exists and is not
 * empty, and starts Logo_Editor with those lists as extras. The mapping relies on the saved paths
 * coming back in the order TemplateJsonHandler queued them: the template first, then the stickers
 * with a non-empty path.
 */
package app.logo.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.logo.image.ImageDownloader;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Co;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSaveCallback implements ImageDownloader.DownloadCallback {
    public final TemplateJsonHandler handler;

    @Override  // app.logo.image.ImageDownloader.DownloadCallback
    public void onImageSaveFailure(ImageDownloader.SaveFailure reason) {
        // A null reason is rejected with an exception before anything is logged.
        if (reason == null) {
            Intrinsics.checkParameterIsNotNull(reason, "imageSaveFailureReason");
            throw null;
        }
        String simpleName = ImageDownloader.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "Logo_IvDownload::class.java.simpleName");
        Log.d(simpleName, "Image save fail news " + reason);
        // Dialog errors are printed and ignored. After a failed save nothing else happens, so the
        // editor is not opened.
        try {
            if (handler.owner.progressDialog == null) {
                return;
            }
            Dialog progressDialog = handler.owner.progressDialog;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override  // app.logo.image.ImageDownloader.DownloadCallback
    public void onImageSaveSuccess(ImageDownloader.DownloadTask task, ArrayList<String> paths) {
        if (task == null) {
            Intrinsics.checkParameterIsNotNull(task, "imageDownloadTaskLogo");
            throw null;
        }
        if (paths == null) {
            Intrinsics.checkParameterIsNotNull(paths, "arrayList");
            throw null;
        }
        try {
            // The dialog is closed before the paths are mapped, so it goes away even when the
            // mapping or the file checks below end the method early.
            if (handler.owner.progressDialog != null) {
                Dialog progressDialog = handler.owner.progressDialog;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(ImageDownloader.class.getSimpleName(), "Image save success news ");
        int pathCount = paths.size();
        int i = 0;
        int sticker = 0;
        // the first downloaded path belongs to the template, the rest to the stickers in order
        while (i < pathCount) {
            try {
                if (i != 0) {
                    ArrayList<Logo_StickerInfo> stickerList = handler.owner.stickerList;
                    if (stickerList != null) {
                        // Position 0 is the template. A sticker with an empty path was not
                        // downloaded and is passed over: paths [t, a, b] for stickers [a, "", b]
                        // fill template 0, sticker 0 and sticker 2.
                        while ("".equals(stickerList.get(sticker).getImagePath())) {
                            sticker++;
                        }
                        stickerList.get(sticker++).setImagePath(paths.get(i));
                    }
                    // When stickerList is null the path is dropped, but the counter still
                    // advances, so the loop keeps moving.
                    i++;
                } else {
                    // Only index 0 reaches this branch, so the first path lands in
                    // templateList[0]. A null templateList leaves it unset.
                    if (handler.owner.templateList != null) {
                        ArrayList<Logo_Co> templateList = handler.owner.templateList;
                        if (templateList == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        templateList.get(i).setImagePath(paths.get(i));
                    }
                    i++;
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
        }
        ArrayList<Logo_Co> templateList = handler.owner.templateList;
        if (templateList == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        String imagePath = templateList.get(0).getImagePath();
        File file = new File(imagePath);
        // The editor is launched only with a template image that exists on disk and has at least
        // one byte. Otherwise the method logs and returns, with the dialog already closed.
        if (!file.exists()) {
            Log.d("not exist", "not exist");
            return;
        }
        if (file.length() == 0) {
            Log.d("File Empty", "File does not have any content");
            return;
        }
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the download finishes.
        FragmentActivity activity = handler.owner.requireActivity();
        Intent intent = new Intent(activity, Logo_Editor.class);
        ArrayList<Logo_Co> templateList2 = handler.owner.templateList;
        if (templateList2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Only the first template is passed on, together with the textList and stickerList set by
        // TemplateJsonHandler, which now hold the local sticker paths. The ratio comes from the
        // fragment.
        intent.putExtra("template", templateList2.get(0));
        intent.putParcelableArrayListExtra("mText", handler.owner.textList);
        intent.putParcelableArrayListExtra("sticker", handler.owner.stickerList);
        intent.putExtra("profile", "Background");
        intent.putExtra("cat_id", 1);
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("sizeposition", 0);
        intent.putExtra("ratio", LogoCategoryFragment.getRatio(handler.owner));
        intent.putExtra("Temp_Type", "MY_TEMP");
        handler.owner.startActivity(intent, null);
    }

    public ImageSaveCallback(TemplateJsonHandler handler) {
        this.handler = handler;
    }
}
