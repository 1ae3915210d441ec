/*
 * Color picker callback for the editor: on OK the chosen color goes to applyTextShadowColor, while
 * cancel changes nothing. Each callback first rejects a null dialog through the Kotlin null check,
 * which throws.
 */
package app.logo.listeners;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import kotlin.jvm.internal.Intrinsics;
import yuku.ambilwarna.AmbilWarnaDialog;

public final class EditorColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final Logo_Editor editor;

    @Override
    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
        if (ambilWarnaDialog != null) {
        } else {
            Intrinsics.checkParameterIsNotNull(ambilWarnaDialog, "ambilWarnaDialog");
            throw null;
        }
    }

    @Override
    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
        if (ambilWarnaDialog != null) {
            this.editor.applyTextShadowColor(color);
        } else {
            Intrinsics.checkParameterIsNotNull(ambilWarnaDialog, "ambilWarnaDialog");
            throw null;
        }
    }

    public EditorColorPickerListener(Logo_Editor editor) {
        this.editor = editor;
    }
}
