/*
 * Receives the AmbilWarna colour picker result. OK applies the chosen colour to the editor's text
 * background, and cancel only logs under the editor's tag, leaving the current colour unchanged.
 */
package app.logo.listeners;

import android.util.Log;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import yuku.ambilwarna.AmbilWarnaDialog;

public final class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final Logo_Editor editor;

    @Override
    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
        Log.e(Logo_Editor.TAG, "onCancel: ");
    }

    @Override
    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
        this.editor.applyTextBackgroundColor(color);
    }

    public ColorPickerListener(Logo_Editor editor) {
        this.editor = editor;
    }
}
