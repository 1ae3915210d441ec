/*
 * Dexter error callback for a category item's permission request; it walks from the click listener
 * to its item holder and fragment to find the host activity, then shows a short generic toast.
 */
package app.logo.fragments;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Permission Error Handler (Display Toast)
 * SAM of PermissionRequestErrorListener
 */
public final class PermissionErrorToastListener implements PermissionRequestErrorListener {

    public final StoragePermissionClickListener parent;

    public PermissionErrorToastListener(StoragePermissionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(LogoCategoryFragment.getHostActivity(parent.owner.fragment), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
