/*
 * Measures the editor's scroll view later, not at once, by posting a ScrollLocationRunnable to
 * that view's message queue. A null scroll view throws NullPointerException.
 */
package app.logo.listeners;

import android.widget.ScrollView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class ScrollPostRunnable implements Runnable {

    @Override
    public final void run() {
        ScrollView scrollView = this.editor.getScrollView();
        if (scrollView != null) {
            scrollView.post(new ScrollLocationRunnable(this));
        } else {
            throw new NullPointerException();
        }
    }

    public ScrollPostRunnable(Logo_Editor editor) {
        this.editor = editor;
    }

    public final Logo_Editor editor;
}
