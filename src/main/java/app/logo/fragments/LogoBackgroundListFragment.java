/*
 * Shows the background images of one category in a three-column grid and starts a billing
 * connection to learn whether the user has purchased. onViewCreated runs the setup, which takes
 * the image list from CategoryFragment's shared background categories at selectedPosition;
 * BackgroundAdapter loads each thumbnail with Glide and attaches a BackgroundItemClickListener per
 * item. The static accessors and getCacheDirectory let those item callbacks reach the fragment's
 * images and a folder for saved downloads.
 */
package app.logo.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logo.billing.BillingConnection;
import app.logo.billing.BillingListener;
import app.logo.image.LogoImageUtils;
import app.logo.listeners.IntSignatureKey;
import app.logo.core.common.helpers.PurchaseHelper;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorratra.logodesigner.logocreator.R;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_BGImage;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_ImgBG;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *   Fragment to show background options for a Logo
 *
 */
public final class LogoBackgroundListFragment extends Fragment implements BillingListener {

    /**
     * Set from the billing result in onPurchasesUpdated and false until that callback arrives.
     */
    public boolean purchased;
    public RecyclerView recyclerView;
    /**
     * Null when no category list is available; the adapter then reports zero items and none is
     * attached.
     */
    public ArrayList<Logo_ImgBG> images;
    /**
     * Taken from getActivity during setup and used as the Glide context for thumbnails.
     */
    public Activity hostActivity;
    /**
     * Index into CategoryFragment.backgroundCategories, read once in setupRecyclerView. The
     * default is 0, the first category.
     */
    public int selectedPosition;
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logo_frag_bglist, container, false);

        return view;
    }

    /**
     * Initializes layout variables and calls billing client service
     *
     * @param view the fragment's root view
     */
    public final void setupRecyclerView(View view) {
        //Initialize current activity
        hostActivity = getActivity();
        //Connect Billing Client and check if purchased
        new BillingConnection(requireActivity(), this);
        //Find RecyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.RvItems);
        //noinspection ConstantConditions
        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        //get the image list of the selected category
        ArrayList<Logo_BGImage> categories = CategoryFragment.instance != null ? CategoryFragment.backgroundCategories : null;
        // An empty list, or a selectedPosition past its end, throws here; onViewCreated catches
        // it.
        Logo_BGImage category = categories != null ? categories.get(selectedPosition) : null;
        images = category != null ? category.getCategoryList() : null;
        //add the adapter to the recyclerview
        if (images != null) {
            //noinspection ConstantConditions
            recyclerView.setAdapter(new BackgroundAdapter());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null by default, so it is cleared only when it exists.
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onPurchasesUpdated(List<? extends Purchase> purchases) {
        // Overwritten on each update, so a later report without the purchase turns the flag off
        // again.
        purchased = PurchaseHelper.hasPurchase(purchases);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Any failure in setup, such as selectedPosition outside the category list or a missing
        // view, ends in a toast instead of a crash.
        try {
            setupRecyclerView(view);
        }
        catch (Exception e) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static accessors through which the item callbacks reach this fragment's state.
     */
    public static final Activity getHostActivityOf(LogoBackgroundListFragment fragment) {
        return fragment.hostActivity;
    }

    public static final File getCacheFileOf(LogoBackgroundListFragment fragment, Context context) {
        return fragment.getCacheDirectory(context);
    }

    /**
     * Returns the raw list, so callers cast each item; ImageDownloadCallback casts to Logo_ImgBG.
     */
    public static final ArrayList getImagesOf(LogoBackgroundListFragment fragment) {
        return fragment.images;
    }

    /**
     * Returns the "cachefolder" directory on external storage,
     * or the app's cache directory when it is not available
     */
    public final File getCacheDirectory(Context context) {
        File file;
        // "mounted" is the state Environment reports when external storage is readable and
        // writable.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            file = new File(Environment.getExternalStorageDirectory(), "cachefolder");
            // mkdirs can fail, for example without storage permission; the check below then falls
            // back.
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        } else {
            file = null;
        }
        // Example: unmounted storage gives null and a failed mkdirs leaves no directory; both
        // cases return context.getCacheDir().
        if (file == null || !file.isDirectory()) {
            file = context.getCacheDir();
        }
        return file;
    }

    /**
     * Nothing happens when billing connects; the purchase state arrives through
     * onPurchasesUpdated.
     */
    @Override
    public void onBillingReady() {

    }

    public void onBillingDisconnected() {
    }

    /**
     * Define RecyclerView.Adapter for Background Options
     *
     */

    public final class BackgroundAdapter extends RecyclerView.Adapter {

        // outer fragment, used by the item click callbacks
        final LogoBackgroundListFragment fragment = LogoBackgroundListFragment.this;

        @Override
        public int getItemCount() {
            // Zero rows when the list was never loaded.
            return images == null ? 0 : images.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated without attaching; the RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_item_list_backgorunds, parent, false);

            return new BackgroundViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            BackgroundViewHolder holder = (BackgroundViewHolder) viewHolder;

            //noinspection ConstantConditions
            RequestBuilder<Drawable> request = Glide.with(hostActivity).load(LogoImageUtils.INSTANCE.getImageBaseUrl()
                            + images.get(position).getImageUrl());
            // ALL caches both source and resized images on disk; the signature from the version
            // code makes a new build fetch fresh thumbnails, and override decodes each at 200 by
            // 200 pixels.
            request.apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(new IntSignatureKey(LogoImageUtils.INSTANCE.getVersionCode()))
                    .centerCrop()
                    .override(200, 200)
                    .dontAnimate()
                    .placeholder(R.drawable.logo_no_image)
                    .error(R.drawable.logo_no_image));
            request.into(holder.getImageView());

            // A new listener on each bind carries this position, so a recycled holder points at
            // its current item.
            holder.getImageView().setOnClickListener(new BackgroundItemClickListener(this, position));

        }

        /**
         * ViewHolder for Adapter for Background Options
         *
         */
        public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            /**
             * Find ImageView for holder
             */
            public BackgroundViewHolder(View itemView) {
                super(itemView);

                View imageViewFound = itemView.findViewById(R.id.IvStickerImage);
                this.imageView = (ImageView) imageViewFound;
                ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
                // Taps on the row outside the image reach a listener that does nothing; only the
                // image's own listener, set on bind, acts.
                itemView.setOnClickListener(NoOpClickListener.NO_OP);
            }

            public final ImageView getImageView() {
                return this.imageView;
            }
        }
    }

}
