package app.logo.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorPreviewResetTask implements Runnable {
    public static final EditorPreviewResetTask INSTANCE = new EditorPreviewResetTask();

    public EditorPreviewResetTask() {
    }

    @Override
    public final void run() {
        FrameLayout previewLayout = Logo_Editor.getPreviewLayout();
        if (previewLayout != null) {
            previewLayout.setVisibility(View.GONE);
        }
        ImageView previewImage = Logo_Editor.getPreviewImage();
        if (previewImage != null) {
            previewImage.setVisibility(View.VISIBLE);
        }
    }
}
