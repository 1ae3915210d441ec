/*
 * Turns a tapped position into a text background name and has the editor apply it.
 */
package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import app.logo.design.core.ui.ClickListeners.OnItemClickListener;

public final class EditorTextClickListener implements OnItemClickListener {
    public final Logo_Editor editor;

    @Override
    public void onItemClick(View view, int position) {
        Logo_Editor logo_Editor = this.editor;
        StringBuilder sb = new StringBuilder();
        // The name is "btxt" followed by the raw position, with no offset; for example, position 0
        // gives "btxt0" and position 4 gives "btxt4".
        sb.append("btxt");
        sb.append(position);
        String backgroundName = sb.toString();
        logo_Editor.applyTextBackground(backgroundName);
    }

    public EditorTextClickListener(Logo_Editor editor) {
        this.editor = editor;
    }
}
