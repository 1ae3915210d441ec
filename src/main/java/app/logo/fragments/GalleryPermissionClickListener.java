/*
 * Click handler for the gallery fragment that asks Dexter for read storage, write storage and
 * camera permissions; results go to ChooseSizePermissionListener, which opens the size chooser,
 * and request errors to HostErrorToastListener. Both receive this listener to reach the host
 * fragment.
 */
package app.logo.fragments;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.karumi.dexter.Dexter;

/**
 * Requests storage and camera permissions with Dexter when clicked, then opens the size chooser
 * SAM of OnClickListener
 */
public final class GalleryPermissionClickListener implements View.OnClickListener {
    public final LogoGalleryFragment host;

    public GalleryPermissionClickListener(LogoGalleryFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = host.getActivity();
        // onSameThread has Dexter call the listeners on the thread that runs check.
        Dexter.withContext(activity)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new ChooseSizePermissionListener(this))
                .withErrorListener(new HostErrorToastListener(this))
                .onSameThread()
                .check();
    }
}
