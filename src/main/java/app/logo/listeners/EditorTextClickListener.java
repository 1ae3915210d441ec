package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import app.logo.design.core.ui.ClickListeners.OnItemClickListener;

public final class EditorTextClickListener implements OnItemClickListener {
    public final Logo_Editor editor;

    @Override
    public void onItemClick(View view, int i) {
        Logo_Editor logo_Editor = this.editor;
        StringBuilder sb = new StringBuilder();
        sb.append("btxt");
        sb.append(i);
        String sb2 = sb.toString();
        logo_Editor.selectText(sb2);
    }

    public EditorTextClickListener(Logo_Editor logo_Editor) {
        this.editor = logo_Editor;
    }
}
