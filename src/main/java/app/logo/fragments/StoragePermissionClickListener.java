package app.logo.fragments;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.karumi.dexter.Dexter;

/**
 * Requests storage and camera permissions with Dexter when clicked (LogoCategoryFragment)
 * SAM of OnClickListener
 */
public final class StoragePermissionClickListener implements View.OnClickListener {

    public final LogoCategoryFragment.CategoryItemHolder owner;
    /**
     * Carried to the result handler through this listener.
     */
    public final int buttonIndex;

    public StoragePermissionClickListener(LogoCategoryFragment.CategoryItemHolder owner, int buttonIndex) {
        this.owner = owner;
        this.buttonIndex = buttonIndex;
    }

    @Override
    public final void onClick(View it) {
        Activity activity = LogoCategoryFragment.getHostActivity(owner.this$0);
        // Read and write storage plus camera are requested together. Results go to
        // PermissionResultHandler and request errors to a toast. onSameThread delivers callbacks
        // on the thread that called check.
        Dexter.withContext(activity).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .withListener(new PermissionResultHandler(this))
                .withErrorListener(new PermissionErrorToastListener(this))
                .onSameThread()
                .check();
    }
}
