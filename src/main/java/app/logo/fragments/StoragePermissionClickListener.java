/*
 * Click handler for one category item that asks Dexter for storage and camera permissions; results
 * go to PermissionResultHandler and errors to PermissionErrorToastListener, and both receive this
 * listener to reach the item holder, its fragment and the stored position.
 */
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
     * Item position kept for the handlers that receive this listener.
     */
    public final int position;

    public StoragePermissionClickListener(LogoCategoryFragment.CategoryItemHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = LogoCategoryFragment.getHostActivity(owner.fragment);
        Dexter.withContext(activity).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .withListener(new PermissionResultHandler(this))
                .withErrorListener(new PermissionErrorToastListener(this))
                .onSameThread()
                .check();
    }
}
