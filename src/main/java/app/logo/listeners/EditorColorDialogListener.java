/*
 * Delivers the result of a background colour picker dialog to the editor. Confirming applies the
 * colour and cancelling changes nothing.
 */
package app.logo.listeners;

import android.util.Log;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import kotlin.jvm.internal.Intrinsics;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Background colour picker callbacks. OK passes the chosen colour to applyBackgroundColor(); cancel only
 * logs. A null dialog argument throws in both callbacks.
 */
public final class EditorColorDialogListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final Logo_Editor editor;

    public EditorColorDialogListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
        if (ambilWarnaDialog != null) {
            // The log entry under the editor's tag is the only effect of a cancel. The current
            // background stays as it was.
            Log.e(Logo_Editor.TAG, "onCancel: ");
        } else {
            // This branch is reached only when the dialog is null. The check call throws there, so
            // the throw after it is never reached.
            Intrinsics.checkParameterIsNotNull(ambilWarnaDialog, "ambilWarnaDialog");
            throw null;
        }
    }

    @Override
    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
        if (ambilWarnaDialog != null) {
            // The picked colour is passed on unchanged as the picker's packed int.
            editor.applyBackgroundColor(color);
        } else {
            Intrinsics.checkParameterIsNotNull(ambilWarnaDialog, "ambilWarnaDialog");
            throw null;
        }
    }
}
