/*
 * Starts a new LogoTemplateLoadTask on the editor. Its only argument is the stored position as a
 * string; for example, position 3 is sent as "3".
 */
package app.logo.listeners;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorTaskRunnable implements Runnable {

    @Override
    public final void run() {
        Logo_Editor.LogoTemplateLoadTask task = this.editor.new LogoTemplateLoadTask();
        task.execute(new String[]{new StringBuilder().append("").append(this.position).toString()});
    }

    public EditorTaskRunnable(Logo_Editor editor, int position) {
        this.editor = editor;
        this.position = position;
    }

    public final Logo_Editor editor;
    public final int position;
}
