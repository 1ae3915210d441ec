package unnamed;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

// Holds an editor and a view and passes the view to the editor's sticker-drag handler when run.
public final class DragStickerTask implements Runnable {
    public final int kind;
    public final Object editor;
    public final Object view;

    public DragStickerTask(int kind, Object editor, Object view) {
        this.kind = kind;
        this.editor = editor;
        this.view = view;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 behave the same; the casts fail unless editor is a Logo_Editor and view a
        // View.
        switch (kind) {
            case 0:
                ((Logo_Editor) editor).dragStickerView((View) view);
                return;
            case 1:
                ((Logo_Editor) editor).dragStickerView((View) view);
                return;
        }
        // Any kind other than 0 or 1 lands here, and throwing null raises a NullPointerException.
        throw null;
    }
}
