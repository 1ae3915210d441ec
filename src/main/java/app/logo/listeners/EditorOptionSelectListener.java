/*
 * Maps a tapped list position to an image resource from LogoImageUtils' original filter ids and
 * has the editor show that resource.
 */
package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import app.logo.image.LogoImageUtils;
import app.logo.design.core.ui.ClickListeners.OnItemClickListener;

public final class EditorOptionSelectListener implements OnItemClickListener {
    public final Logo_Editor editor;

    @Override
    public void onItemClick(View view, int position) {
        // The position must be below the id array's length, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        this.editor.showImageResource(LogoImageUtils.INSTANCE.getOrigFilterIds()
[position]);
    }

    public EditorOptionSelectListener(Logo_Editor editor) {
        this.editor = editor;
    }
}
