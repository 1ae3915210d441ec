package app.logo.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorLayoutResetTask implements Runnable {
    public static final EditorLayoutResetTask INSTANCE = new EditorLayoutResetTask();

    public EditorLayoutResetTask() {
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
