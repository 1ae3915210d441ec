/*
 * A deferred task that lifts the editor's scroll view when the two vertical positions it was given
 * differ. If the positions are equal, it does nothing.
 */
package app.logo.listeners;

import android.widget.ScrollView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import app.logo.utils.DensityUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EditorScrollRunnable implements Runnable {
    public final Logo_Editor editor;
    public final float startY;
    public final float endY;

    public EditorScrollRunnable(Logo_Editor editor, float startY, float endY) {
        this.editor = editor;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void run() {
        if (startY != endY) {
            ScrollView scrollView = editor.getScrollView();
            if (scrollView != null) {
                // The new Y is the editor's scroll base Y minus 50 dp converted to pixels by
                // DensityUtils. It is not the difference between startY and endY, which is only
                // checked for inequality.
                scrollView.setY(editor.getScrollBaseY() - DensityUtils.dpToPx(editor, 50.0F));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
