/*
 * Handles the Volley text response for a template request. It parses the text with Gson into
 * Logo_Data and stores the template list, the first template's text and sticker lists and its
 * ratio on the templates activity. It then builds the download list: the first template's image
 * path is entry 0, followed by the base URL joined to each non-empty sticker path in list order.
 * It recreates a hidden folder under DCIM and enqueues one download task whose result goes to a
 * new DownloadResultListener. That listener maps saved paths back by this same order, so the two
 * must change together.
 */
package app.logo.listeners;

import android.app.Dialog;
import android.os.Environment;
import android.util.Log;

import app.logo.image.LogoImageUtils;
import app.logo.image.ImageDownloader;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Co;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Data;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateResponseListener implements Response.Listener<String> {
    /**
     * Activity holding the shared template state and loading dialog; DownloadResultListener
     * reaches it through this field.
     */
    public final Logo_AllTemplates templates;

    @Override
    public void onResponse(String str) {
        String str2 = str;
        // A null response throws from the Kotlin null check before anything is logged or parsed.
        if (str2 == null) {
            Intrinsics.checkParameterIsNotNull(str2, "str");
            throw null;
        }
        // The full raw response is logged at error level under the tag "$$$".
        Log.e("$$$", str2);
        try {
            // Gson returns null for empty input, so getData() then throws a NullPointerException.
            // That, syntax errors and an empty data list are printed, and the loading dialog closes.
            Logo_Data parsed = new Gson().fromJson(str2, Logo_Data.class);
            this.templates.setTemplateList(new ArrayList());
            this.templates.setTemplateList(parsed.getData());
            ArrayList<Logo_Co> list = this.templates.getTemplateList();
            Logo_Co template = null;
            if (list != null) {
                // Only the first template is used, and its text and sticker lists become the
                // editor's. An empty list throws IndexOutOfBoundsException, caught below.
                this.templates.setTextList(list.get(0).getTextList());
                Logo_Co firstTemplate = list.get(0);
                this.templates.setStickerList(firstTemplate != null ? firstTemplate.getStickerList() : null);
                template = list.get(0);
            }
            // The parameter str is reused, first for the ratio and then for the template image
            // path; a missing template or a null value becomes the empty string. Parsing and
            // logging use the copy in str2.
            if (template == null || (str = template.getRatio()) == null) {
                str = "";
            }
            this.templates.setRatio(str);
            // A fresh download list replaces any list left from an earlier response.
            this.templates.setImageDownloadList(new ArrayList());
            ArrayList<String> listImageToDownload = this.templates.getImageDownloadList();
            if (listImageToDownload != null) {
                // Entry 0 is the template's path as given, with no base URL added, unlike the
                // sticker entries.
                if (template == null || (str = template.getImagePath()) == null) {
                    str = "";
                }
                listImageToDownload.add(str);
            }
            StringBuilder builder = new StringBuilder().append("==");
            ArrayList<Logo_StickerInfo> stickers = this.templates.getStickerList();
            builder.append(stickers != null ? Integer.valueOf(stickers.size()) : null);
            if (stickers != null) {
                int size = stickers.size();
                for (int i = 0; i < size; i++) {
                    // A sticker with an empty path adds no URL; the others get the base URL
                    // prepended.
                    if (!Intrinsics.areEqual(stickers.get(i).getImagePath(), "")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(LogoImageUtils.INSTANCE.getImageBaseUrl());
                        sb.append(stickers.get(i).getImagePath());
                        if (listImageToDownload != null) {
                            listImageToDownload.add(sb.toString());
                        }
                    }
                }
            }
            // The folder sits in the public DCIM directory under a name with a leading dot; when
            // it exists it goes to the activity's deleteDirectory, and mkdir creates it again
            // before any download is queued.
            String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/.PosterResorces/";
            File file = new File(folderPath);
            if (file.exists()) {
                this.templates.deleteDirectory(file);
            }
            file.mkdir();
            // The download list is read again from the activity, and a null list becomes an empty
            // one. The task carries this listener, the folder path and a new
            // DownloadResultListener that receives the outcome.
            ImageDownloader.getDownloader(this.templates.getApplicationContext()).enqueue(new ImageDownloader.DownloadTask(this, ImageDownloader.DownloadType.DOWNLOAD, (listImageToDownload = this.templates.getImageDownloadList()) == null ? new ArrayList<>() : listImageToDownload, folderPath, new DownloadResultListener(this)));
        } catch (JsonSyntaxException | NullPointerException | IndexOutOfBoundsException e) {
            // Exception types other than these three are not caught here; they leave the method
            // with the loading dialog as it was.
            e.printStackTrace();
            Dialog dialog = this.templates.getLoadingDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public TemplateResponseListener(Logo_AllTemplates templates) {
        this.templates = templates;
    }
}
