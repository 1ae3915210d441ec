package app.logo.fragments;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Permission Error Handler (Display Toast)
 * SAM of PermissionRequestErrorListener
 */
public final class FragmentErrorToastListener implements PermissionRequestErrorListener {

    public final LogoStorageFragment fragment;

    public FragmentErrorToastListener(LogoStorageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(DexterError it) {
        // Any request error shows one generic short toast, using the fragment's owner activity as
        // context.
        Toast.makeText(LogoStorageFragment.getOwnerActivity(fragment), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
