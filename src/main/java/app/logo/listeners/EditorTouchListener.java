/*
 * Any touch on the attached view deselects the editor's current item. Returning true consumes the
 * event, so the view's own onTouchEvent is not called.
 */
package app.logo.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.editor.onDeselect();
        return true;
    }

    public EditorTouchListener(Logo_Editor editor) {
        this.editor = editor;
    }

    public final Logo_Editor editor;
}
