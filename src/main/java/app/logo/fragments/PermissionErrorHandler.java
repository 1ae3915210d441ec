/*
 * Reports a failed Dexter permission request with a short, generic toast on the fragment's host
 * activity.
 */
package app.logo.fragments;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorHandler implements PermissionRequestErrorListener {
    public final PermissionClickListener owner;

    public PermissionErrorHandler(PermissionClickListener listener) {
        owner = listener;
    }

    @Override  // com.karumi.dexter.listener.PermissionRequestErrorListener
    public final void onError(DexterError error) {
        Toast.makeText(LogoCategoryFragment.getHostActivity(owner.holder.fragment), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
