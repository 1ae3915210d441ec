/*
 * Receives the outcome of the image download that TemplateResponseListener queues, and works on
 * the state that listener stored on the templates activity. On failure it logs the reason and
 * closes the loading dialog. On success it closes the dialog and writes each saved path back:
 * entry 0 goes into the first template and the rest go into the non-empty stickers, in order. It
 * then opens the editor if the saved template file exists and is not empty. Depending on the
 * activity's skip flag and the time since the stored last ad time, the editor opens directly or
 * through AdManager with EditorLaunchCallback.
 */
package app.logo.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.logo.image.ImageDownloader;
import app.logo.interstitial.AdManager;
import app.logo.storage.StorageHelper;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Co;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadResultListener implements ImageDownloader.DownloadCallback {
    /**
     * The response listener that created this one; its templates activity holds the loading
     * dialog, the template, text and sticker lists and the ratio that this class reads and
     * updates.
     */
    public final TemplateResponseListener owner;

    /**
     * Logs the reason under the downloader's simple class name and closes the loading dialog if it
     * is showing; no editor is opened. A null reason throws from the Kotlin null check before
     * anything is logged.
     */
    @Override
    public void onImageSaveFailure(ImageDownloader.SaveFailure imageSaveFailureReason) {
        if (imageSaveFailureReason == null) {
            Intrinsics.checkParameterIsNotNull(imageSaveFailureReason, "imageSaveFailureReason");
            throw null;
        }
        String tag = ImageDownloader.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(tag, "Logo_IvDownload::class.java.simpleName");
        Log.d(tag, "Image save fail news " + imageSaveFailureReason);
        try {
            if (this.owner.templates.getLoadingDialog() == null) {
                return;
            }
            Dialog dialog = this.owner.templates.getLoadingDialog();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    return;
                } else {
                    return;
                }
            } else {
                // The dialog is fetched a second time here; if that read returns null the Kotlin
                // helper throws, and the catch below prints it instead of letting it escape.
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * A null task or path list throws from the Kotlin null checks; the task itself is not read
     * beyond that check.
     */
    @Override
    public void onImageSaveSuccess(ImageDownloader.DownloadTask imageDownloadTaskLogo, ArrayList<String> arrayList) {
        if (imageDownloadTaskLogo == null) {
            Intrinsics.checkParameterIsNotNull(imageDownloadTaskLogo, "imageDownloadTaskLogo");
            throw null;
        } else if (arrayList != null) {
            try {
                if (this.owner.templates.getLoadingDialog() != null) {
                    Dialog dialog = this.owner.templates.getLoadingDialog();
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(ImageDownloader.class.getSimpleName(), "Image save success news ");
            // Entry 0 is the template image, the following entries belong to the stickers in order
            int pathIndex = 0;
            int sticker = 0;
            // Paths arrive in download-list order, which passes over stickers with an empty path.
            // With paths [t, a, b] for stickers [a, "", b], the template gets t, sticker 0 gets a
            // and sticker 2 gets b.
            while (pathIndex < arrayList.size()) {
                try {
                    // The sticker index keeps its value across iterations, so each path goes to
                    // the first non-empty sticker after the one filled last.
                    if (pathIndex != 0) {
                        ArrayList<Logo_StickerInfo> stickers = this.owner.templates.getStickerList();
                        // With a null sticker list the remaining paths are stepped over without
                        // being stored anywhere.
                        if (stickers != null) {
                            // If only empty-path stickers remain, get runs past the end and throws
                            // IndexOutOfBoundsException, which ends the method below.
                            while ("".equals(stickers.get(sticker).getImagePath())) {
                                sticker++;
                            }
                            stickers.get(sticker++).setImagePath(arrayList.get(pathIndex));
                        }
                        pathIndex++;
                    } else if (this.owner.templates.getTemplateList() == null) {
                        // With no template list, entry 0 is passed over and the loop goes on to
                        // the stickers.
                        pathIndex++;
                    } else {
                        ArrayList<Logo_Co> templateList = this.owner.templates.getTemplateList();
                        if (templateList != null) {
                            // pathIndex is 0 in this branch, so this always writes entry 0 into
                            // the first template.
                            templateList.get(pathIndex).setImagePath(arrayList.get(pathIndex));
                            pathIndex++;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // More paths than template and sticker slots end the method here: the dialog
                    // is already closed, paths written so far stay written, and the editor is not
                    // opened.
                    e.printStackTrace();
                    return;
                }
            }
            ArrayList<Logo_Co> templateList = this.owner.templates.getTemplateList();
            // The template list must exist by now; a null list throws from the Kotlin helper, and
            // no catch in this method handles it.
            if (templateList == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Entry 0 has already replaced the first template's path, so this checks the saved
            // template image file.
            File file = new File(templateList.get(0).getImagePath());
            // A missing or zero-length file is only logged, and the editor is not opened.
            if (!file.exists()) {
                Log.d("not exist", "not exist");
            } else if (file.length() == 0) {
                Log.d("File Empty", "File does not have any content");
            } else if (!this.owner.templates.isTimedActionSkipped()) {
                // Example: with the stored time 40000 ms before now and an interval of 30000 ms,
                // 40000 > 30000, so the manager is shown; at 20000 ms the editor opens directly
                // below. A difference equal to the interval also opens it directly.
                long currentTimeMillis = System.currentTimeMillis();
                Context applicationContext = this.owner.templates.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                // Once the interval has passed, the editor is opened from the manager's callback
                if (currentTimeMillis - StorageHelper.getLastAdTime(applicationContext) > AdManager.getInterval()) {
                    AdManager manager = AdManager.getInstance();
                    // A null manager instance throws from the Kotlin helper, and the editor does
                    // not open.
                    if (manager == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The return keeps the editor from also being opened directly after the
                    // manager is asked to show.
                    manager.show(new EditorLaunchCallback(this));
                    return;
                }
                Logo_AllTemplates templates = this.owner.templates;
                // The editor receives the first template, the text and sticker lists (stickers now
                // holding saved paths), the response's ratio and fixed values for profile, cat_id,
                // loadUserFrame, sizeposition and Temp_Type; EditorLaunchCallback sends the same
                // set.
                Intent intent = new Intent(templates, Logo_Editor.class);
                ArrayList<Logo_Co> templateData = this.owner.templates.getTemplateList();
                if (templateData == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                intent.putExtra("template", templateData.get(0));
                intent.putParcelableArrayListExtra("mText", this.owner.templates.getTextList());
                intent.putParcelableArrayListExtra("sticker", this.owner.templates.getStickerList());
                intent.putExtra("profile", "Background");
                intent.putExtra("cat_id", 1);
                intent.putExtra("loadUserFrame", false);
                intent.putExtra("sizeposition", 0);
                intent.putExtra("ratio", this.owner.templates.getRatio());
                intent.putExtra("Temp_Type", "MY_TEMP");
                this.owner.templates.startActivity(intent);
            } else {
                Logo_AllTemplates templates = this.owner.templates;
                // Same launch as the direct branch above; any change to the extras has to be made
                // in both branches and in EditorLaunchCallback.
                Intent intent = new Intent(templates, Logo_Editor.class);
                ArrayList<Logo_Co> templateData = this.owner.templates.getTemplateList();
                if (templateData == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                intent.putExtra("template", templateData.get(0));
                intent.putParcelableArrayListExtra("mText", this.owner.templates.getTextList());
                intent.putParcelableArrayListExtra("sticker", this.owner.templates.getStickerList());
                intent.putExtra("profile", "Background");
                intent.putExtra("cat_id", 1);
                intent.putExtra("loadUserFrame", false);
                intent.putExtra("sizeposition", 0);
                intent.putExtra("ratio", this.owner.templates.getRatio());
                intent.putExtra("Temp_Type", "MY_TEMP");
                this.owner.templates.startActivity(intent);
            }
        } else {
            // A null path list fails the Kotlin null check and throws before the loading dialog is
            // touched.
            Intrinsics.checkParameterIsNotNull(arrayList, "arrayList");
            throw null;
        }
    }

    public DownloadResultListener(TemplateResponseListener owner) {
        this.owner = owner;
    }
}
