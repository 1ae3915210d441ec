/*
 * Dexter error callback for the gallery permission request; it reaches the gallery fragment
 * through the click listener and shows a short generic toast on its activity.
 */
package app.logo.fragments;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class HostErrorToastListener implements PermissionRequestErrorListener {
    public final GalleryPermissionClickListener clickListener;

    public HostErrorToastListener(GalleryPermissionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(clickListener.host.getActivity(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
