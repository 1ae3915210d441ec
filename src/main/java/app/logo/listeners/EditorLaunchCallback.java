package app.logo.listeners;

import android.content.Intent;

import app.logo.interstitial.AdManager;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Co;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when the interstitial gate reports completion and opens the editor with the downloaded
 * template. Its extras must stay the same as the ones DownloadResultListener sends on its direct
 * paths.
 */
public final class EditorLaunchCallback implements AdManager.AdCallback {
    public final DownloadResultListener parent;

    public EditorLaunchCallback(DownloadResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDone() {
        Intent intent = new Intent(parent.owner.templates, Logo_Editor.class);
        ArrayList<Logo_Co> list = parent.owner.templates.getTemplateList();
        if (list == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Only the first template is passed. An empty list throws IndexOutOfBoundsException here.
        intent.putExtra("template", list.get(0));
        intent.putParcelableArrayListExtra("mText", parent.owner.templates.getTextList());
        intent.putParcelableArrayListExtra("sticker", parent.owner.templates.getStickerList());
        intent.putExtra("profile", "Background");
        intent.putExtra("cat_id", 1);
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("sizeposition", 0);
        intent.putExtra("ratio", parent.owner.templates.getRatio());
        intent.putExtra("Temp_Type", "MY_TEMP");
        parent.owner.templates.startActivity(intent);
    }
}
