/*
 * AdCallback that takes the editor from its parent EditorDismissListener and opens Logo_Share with
 * two extras: the saved logo path under uri and the fixed way value Poster.
 */
package app.logo.listeners;

import android.content.Intent;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Share;

import app.logo.interstitial.AdManager;

/**
 * Runs after the interstitial of the save (or at once when none is loaded): opens the Share
 * screen on the saved logo, as EditorDismissListener does on its direct path.
 */
public final class ShareLaunchCallback implements AdManager.AdCallback {
    public final EditorDismissListener parent;

    public ShareLaunchCallback(EditorDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDone() {
        Logo_Editor editor = parent.editor;
        Intent intent = new Intent(editor, Logo_Share.class);
        // getSavedUri returns the path that SaveImageTask stored, so this has to run after that
        // save has finished.
        intent.putExtra("uri", editor.getSavedUri());
        intent.putExtra("way", "Poster");
        editor.startActivity(intent);
    }
}
