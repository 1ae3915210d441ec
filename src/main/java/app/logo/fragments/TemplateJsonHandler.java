/*
 * Handles the Volley response that holds a template's JSON. It parses the JSON with Gson, stores
 * the template, text and sticker lists on the owning LogoCategoryFragment and builds the list of
 * images to fetch. It then clears and recreates a download folder under DCIM and queues an
 * ImageDownloader task. That task's ImageSaveCallback maps the saved files back and opens the
 * editor. The progress dialog stays open through the download and is closed here only in the error
 * path.
 */
package app.logo.fragments;

import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.logo.image.ImageDownloader;
import app.logo.image.LogoImageUtils;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Co;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Data;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateJsonHandler implements Response.Listener {
    public final LogoCategoryFragment owner;

    @Override  // com.android.volley.Response.Listener
    public void onResponse(Object response) {
        String json = (String) response;
        if (json == null) {
            Intrinsics.checkParameterIsNotNull(json, "str");
            throw null;
        }
        // JSON syntax, null-pointer and empty-list errors are caught. They are printed, the wait
        // dialog closes, and nothing is downloaded.
        try {
            Logo_Data templateData = (Logo_Data) new Gson().fromJson(json, Logo_Data.class);
            owner.templateList = new ArrayList<>();
            owner.templateList = templateData.getData();
            ArrayList<Logo_Co> templateList = owner.templateList;
            Logo_Co logoCo;
            // Only the first template of the data list is used, and its text and sticker lists
            // become the fragment's shared lists.
            if (templateList != null) {
                // An empty data list throws IndexOutOfBoundsException, caught below.
                Logo_Co firstTemplate = templateList.get(0);
                owner.textList = firstTemplate != null ? firstTemplate.getTextList() : null;
                owner.stickerList = firstTemplate != null ? firstTemplate.getStickerList() : null;
                logoCo = templateList.get(0);
            } else {
                logoCo = null;
            }
            String templateName;
            // A missing template or name gives an empty template name.
            if (logoCo == null || (templateName = logoCo.getName()) == null) {
                templateName = "";
            }
            LogoCategoryFragment.setTemplateName(owner, templateName);
            owner.pathList = new ArrayList<>();
            ArrayList<String> pathList = owner.pathList;
            if (pathList != null) {
                String imagePath;
                if (logoCo == null || (imagePath = logoCo.getImagePath()) == null) {
                    imagePath = "";
                }
                // Index 0 of the path list is the template's image path as stored, without the
                // base URL, or an empty string when it is absent.
                pathList.add(imagePath);
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("==");
            ArrayList<Logo_StickerInfo> stickerList = owner.stickerList;
            stringBuilder.append(stickerList != null ? Integer.valueOf(stickerList.size()) : null);
            if (stickerList != null) {
                int stickerListSize = stickerList.size();
                // Stickers with an empty path are left out, which is why ImageSaveCallback skips
                // them when matching paths. Template t.png with stickers [a.png, "", b.png] gives
                // [t.png, base+a.png, base+b.png].
                for (int i = 0; i < stickerListSize; i++) {
                    if (!Intrinsics.areEqual((Object) stickerList.get(i).getImagePath(), (Object) "")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(LogoImageUtils.INSTANCE.getImageBaseUrl());
                        sb.append(stickerList.get(i).getImagePath());
                        if (pathList != null) {
                            pathList.add(sb.toString());
                        }
                    }
                }
            }
            // The folder is wiped recursively if present and recreated before each download, so
            // files from an earlier template do not remain in it.
            String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/.PosterResorces/";
            Intrinsics.checkExpressionValueIsNotNull(folderPath, "stringBuilder3.toString()");
            File file = new File(folderPath);
            if (file.exists()) {
                owner.deleteRecursive(file);
            }
            file.mkdir();
            ImageDownloader downloader = ImageDownloader.instance;
            // requireActivity throws IllegalStateException when the fragment is detached, which
            // the catch below does not handle.
            FragmentActivity activity = owner.requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
            ArrayList<String> downloadPaths;
            ImageDownloader.DownloadTask downloadTask;
            // A null path list is replaced by an empty one. The task carries this handler and a
            // callback that later reads the same fragment lists.
            ImageDownloader.getDownloader(activity).enqueue(downloadTask = new ImageDownloader.DownloadTask(this, ImageDownloader.DownloadType.DOWNLOAD, (downloadPaths = owner.pathList) == null ? new ArrayList<>() : downloadPaths, folderPath, new ImageSaveCallback(this)));
        } catch (JsonSyntaxException | NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
        }
    }

    public TemplateJsonHandler(LogoCategoryFragment fragment) {
        owner = fragment;
    }
}
