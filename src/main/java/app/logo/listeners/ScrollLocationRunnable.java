/*
 * Second step posted by ScrollPostRunnable: measures where the editor's scroll view sits on screen
 * and stores its top y. A null scroll view throws NullPointerException.
 */
package app.logo.listeners;

import android.widget.ScrollView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class ScrollLocationRunnable implements Runnable {

    @Override
    public final void run() {
        // getLocationOnScreen fills x at index 0 and y at index 1, and only y is kept. For
        // example, a view at (0, 240) stores 240f.
        int[] location = new int[2];
        ScrollView scrollView = this.parent.editor.getScrollView();
        if (scrollView != null) {
            scrollView.getLocationOnScreen(location);
            this.parent.editor.setScrollBaseY((float) location[1]);
            Logo_Editor editor = this.parent.editor;
            // The value just stored is read back, so the screen top is exactly that y.
            editor.setScrollScreenTop(editor.getScrollBaseY());
            return;
        }
        throw new NullPointerException();
    }

    public ScrollLocationRunnable(ScrollPostRunnable scrollPostRunnable) {
        this.parent = scrollPostRunnable;
    }

    public final ScrollPostRunnable parent;
}
