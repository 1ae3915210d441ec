/*
 * Builds the logo home screen from logo_fragment_gallery and wires its three buttons. The new-logo
 * button goes through GalleryPermissionClickListener, which is handed this fragment so that its
 * public onPermissionDenied can show the refusal toast. The other two buttons start the
 * Logo_Creation and Logo_EditDesign activities directly.
 */
package app.logo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorratra.logodesigner.logocreator.R;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_EditDesign;

/**
 * Home page for making a logo: a new logo on a chosen size, the saved logos (My creations) and the
 * saved designs (My designs).
 */
public final class LogoGalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.logo_fragment_gallery, container, false);
        view.findViewById(R.id.btnNewLogo).setOnClickListener(new GalleryPermissionClickListener(this));
        view.findViewById(R.id.btnCreations).setOnClickListener(v -> startActivity(new Intent(getActivity(), Logo_Creation.class)));
        view.findViewById(R.id.btnDesigns).setOnClickListener(v -> startActivity(new Intent(getActivity(), Logo_EditDesign.class)));
        return view;
    }

    /** Storage or camera was refused for good: a new logo cannot be made. */
    public void onPermissionDenied() {
        // The toast takes its context from getActivity(), which is null once the fragment is
        // detached.
        Toast.makeText(getActivity(), R.string.home_permission_message, Toast.LENGTH_SHORT).show();
    }
}
