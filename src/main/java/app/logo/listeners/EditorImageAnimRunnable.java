/*
 * Runnable that passes Logo_Editor's static layers toggle, together with the editor, to
 * LogoImageUtils.showViewLayer. A null toggle when it runs throws NullPointerException.
 */
package app.logo.listeners;

import android.widget.ImageView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import app.logo.image.LogoImageUtils;

public final class EditorImageAnimRunnable implements Runnable {

    @Override
    public final void run() {
        LogoImageUtils logoImageUtils = LogoImageUtils.INSTANCE;
        ImageView toggle = Logo_Editor.getLayersToggle();
        if (toggle != null) {
            logoImageUtils.showViewLayer(toggle, this.editor);
        } else {
            throw new NullPointerException();
        }
    }

    public EditorImageAnimRunnable(Logo_Editor editor) {
        this.editor = editor;
    }

    public final Logo_Editor editor;
}
