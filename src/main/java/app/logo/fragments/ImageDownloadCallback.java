/*
 * Runs when a background item's action is confirmed: it shows a wait dialog, builds the image URL
 * for the clicked position and queues a Volley image request whose bitmap BitmapSaveListener saves
 * into the fragment's cache directory. The dialog is closed by BitmapSaveListener on success or by
 * DismissOnErrorListener on failure.
 */
package app.logo.fragments;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.toolbox.ImageRequest;

import app.logo.image.LogoImageUtils;
import app.logo.util.ItemActions;

import com.dorratra.logodesigner.logocreator.Logo_App;
import com.dorratra.logodesigner.logocreator.R;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG;

import java.io.File;

public final class ImageDownloadCallback implements ItemActions.OnProceedListener {
    public final BackgroundItemClickListener click;

    public ImageDownloadCallback(BackgroundItemClickListener click) {
        this.click = click;
    }

    @Override
    public void onProceed() {
        FragmentActivity activity = this.click.adapter.fragment.getActivity();
        final ProgressDialog dialog = new ProgressDialog(activity);

        dialog.setMessage(this.click.adapter.fragment.getResources().getString(R.string.plzwait));
        // Not cancelable, so the user waits until one of the two listeners closes it.
        dialog.setCancelable(false);
        dialog.show();


        File cacheDir = LogoBackgroundListFragment.
                getCacheFileOf(click.adapter.fragment, click.adapter.fragment.getContext());
        Logo_App app = Logo_App.Companion.getInstance();
        String imgUrl = LogoImageUtils.INSTANCE.getImageBaseUrl();
        //noinspection ConstantConditions
        imgUrl += ((Logo_ImgBG) LogoBackgroundListFragment.
                getImagesOf(click.adapter.fragment).
                get(this.click.
                        position)).getImageUrl();

        // Zero width and height ask Volley for the full decoded size, and a null config leaves
        // decoding at its default.
        ImageRequest request = new ImageRequest(imgUrl, new BitmapSaveListener<>(dialog, cacheDir), 0, 0, null,
                new DismissOnErrorListener(dialog));
        app.addToRequestQueue(request);
    }

}
