package app.logo.listeners;

import android.app.Activity;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import java.util.ArrayList;

import app.logo.snap.EditorCallback;
import app.logo.design.core.ui.OnItemSelectedListener;

public final class EditorSelectionListener implements OnItemSelectedListener {
    public final Logo_Editor editor;

    @Override
    public void onItemSelected(Object obj, Object obj2, Object obj3, Object obj4) {
        ArrayList arrayList = (ArrayList) obj;
        int intValue = ((Number) obj2).intValue();
        String str = (String) obj3;
        Activity activity = (Activity) obj4;
        this.editor.applyOption(str);
        EditorCallback callback = this.editor.getCallback();
        if (callback != null) {
            callback.setSelection(intValue);
        }
    }

    public EditorSelectionListener(Logo_Editor logo_Editor) {
        this.editor = logo_Editor;
    }
}
