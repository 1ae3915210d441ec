/*
 * Dexter error callback for the category fragment's permission request; it shows a short generic
 * toast on the fragment's host activity and ignores which error happened.
 */
package app.logo.fragments;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Permission Error Handler (Display Toast)
 * SAM of PermissionRequestErrorListener
 */
public final class FragmentErrorToastListener implements PermissionRequestErrorListener {

    public final LogoCategoryFragment fragment;

    public FragmentErrorToastListener(LogoCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(LogoCategoryFragment.getHostActivity(fragment), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
