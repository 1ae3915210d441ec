/*
 * Toggles the shadow panel in the editor between its style view and its direction view. The
 * editor's shadow panel mode records which view is showing: 0 means style and 1 means direction.
 * Each click flips the mode and swaps the visibility of the two layouts, and any other mode value
 * leaves everything unchanged.
 */
package app.logo.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import kotlin.jvm.internal.Intrinsics;

public final class EditorLayoutToggleListener implements View.OnClickListener {
    public final Logo_Editor editor;

    public EditorLayoutToggleListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        // In mode 0 the click switches to mode 1, showing the direction layout and hiding the
        // style layout.
        if (editor.getShadowPanelMode() == 0) {
            editor.setShadowPanelMode(1);
            RelativeLayout directionLayout = editor.getShadowDirectionLayout();
            if (directionLayout != null) {
                directionLayout.setVisibility(View.VISIBLE);
                RelativeLayout styleLayout = editor.getShadowStyleLayout();
                if (styleLayout != null) {
                    styleLayout.setVisibility(View.GONE);
                    // This early return is needed. Without it, the mode 1 check below would
                    // immediately see the new value and switch back to style.
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // In mode 1 the click switches back to mode 0, showing the style layout again and hiding
        // the direction layout.
        if (editor.getShadowPanelMode() == 1) {
            editor.setShadowPanelMode(0);
            RelativeLayout styleLayout = editor.getShadowStyleLayout();
            if (styleLayout != null) {
                styleLayout.setVisibility(View.VISIBLE);
                RelativeLayout directionLayout = editor.getShadowDirectionLayout();
                if (directionLayout != null) {
                    directionLayout.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
