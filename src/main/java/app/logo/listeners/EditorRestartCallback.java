package app.logo.listeners;

import android.content.Intent;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorRestartCallback implements c.a.a.o.a_2 {
    public final Logo_Editor editor;

    public EditorRestartCallback(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void a(c.a.a.o dialog) {
        dialog.k();
        // The editor is relaunched with its own intent, so the restarted screen receives the same
        // extras.
        Intent intent = this.editor.getIntent();
        this.editor.finish();
        this.editor.startActivity(intent);
    }
}
