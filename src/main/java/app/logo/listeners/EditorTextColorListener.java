package app.logo.listeners;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import kotlin.jvm.internal.Intrinsics;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Text colour picker callbacks. OK passes the chosen colour to applyColor(). Cancel does
 * nothing beyond rejecting a null dialog argument.
 */
public final class EditorTextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final Logo_Editor editor;

    public EditorTextColorListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
        if (ambilWarnaDialog == null) {
            Intrinsics.checkParameterIsNotNull(ambilWarnaDialog, "ambilWarnaDialog");
            throw null;
        }
    }

    @Override
    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
        if (ambilWarnaDialog != null) {
            editor.applyColor(color);
        } else {
            Intrinsics.checkParameterIsNotNull(ambilWarnaDialog, "ambilWarnaDialog");
            throw null;
        }
    }
}
