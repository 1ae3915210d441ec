/*
 * Runnable that shows the editor's more-options hint, anchored to the bottom tab bar, through the
 * LogoImageUtils singleton.
 */
package app.logo.listeners;

import android.widget.LinearLayout;

import app.logo.image.LogoImageUtils;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import java.util.Objects;

public final class LayoutApplyRunnable implements Runnable {
    public final Logo_Editor editor;

    public LayoutApplyRunnable(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        LogoImageUtils imageUtils = LogoImageUtils.INSTANCE;
        LinearLayout bottomLayout = editor.getBottomTabBar();
        // A missing bar throws NullPointerException here, before the hint is attempted.
        Objects.requireNonNull(bottomLayout);
        imageUtils.showMoreOptionsHint(bottomLayout, editor);
    }
}
