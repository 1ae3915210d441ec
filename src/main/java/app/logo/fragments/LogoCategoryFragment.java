/*
 * Runs the template home page as a chain of server requests. onCreateView builds the search bar,
 * the category list and a BillingConnection, shows a wait dialog and posts the key request.
 * onKeyReceived keeps the key and posts the category request, and onCategoriesLoaded turns the
 * shared DataStore into the names the search works on. Opening a template asks for permissions
 * first, then openSelection posts the template request. Nested adapters draw one row per category
 * name and one thumb per template, and small listener classes reach the fragment through the
 * static getters.
 */
package app.logo.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.dorratra.logodesigner.logocreator.Logo_App;
import com.dorratra.logodesigner.logocreator.R;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Co;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_InfoThumb;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_List;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_TextInfo;
import com.karumi.dexter.Dexter;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.logo.billing.BillingConnection;
import app.logo.billing.BillingListener;
import app.logo.core.common.helpers.PurchaseHelper;
import app.logo.image.LogoImageUtils;
import app.logo.listeners.DialogDismissCallback;
import app.logo.storage.StorageHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Home page of template categories from the template server: it asks for a key, then for the
 * categories; each category shows its template thumbnails and a "see all", and the search bar
 * narrows the categories by name. A thumb opens its template in the editor. Billing tells whether
 * the user has premium.
 */
public final class LogoCategoryFragment extends Fragment implements BillingListener {
    public static final String TAG = "LogoCategoryFragment";
    /**
     * Static, so the last response and its items outlive this fragment and are shared by every
     * instance.
     */
    public static final DataStore categories = new DataStore();

    /**
     * False until billing delivers a list with a paid purchase; recomputed on each update.
     */
    public boolean isPremium;
    public BillingConnection billingConnection;
    /**
     * Replaced by a new dialog for each request that shows one; onErrorReset dismisses the current
     * one.
     */
    public Dialog progressDialog;
    /**
     * Null until onKeyReceived; the category and template requests send it.
     */
    public String key;
    // 0 and "0" ask the server for every category and every ratio.
    public int categoryId;
    public String ratio = "0";
    /**
     * Parts of the opened template; forgetTemplate clears them all together.
     */
    public ArrayList<Logo_Co> templateList;
    public ArrayList<Logo_TextInfo> textList;
    public ArrayList<Logo_StickerInfo> stickerList;
    public ArrayList<String> pathList;
    public String templateName;
    public MaterialSearchBar searchBar;
    /**
     * All category names in load order; null until onCategoriesLoaded.
     */
    public ArrayList<String> searchList;
    public SearchState searchState;

    /** The categories of the last response, and the server key kept for the other screens. */
    public static final class DataStore {
        private final ArrayList<Logo_List> items = new ArrayList<>();

        public ArrayList<Logo_List> getItems() {
            // Returns the list itself, not a copy, so whoever fills it changes what
            // onCategoriesLoaded and the row adapter read.
            return items;
        }

        public void saveKey(String key) {
            // Stored under the same preference key that CategoryFragment reads before asking for
            // backgrounds; apply writes to disk in the background.
            new StorageHelper(Logo_App.Companion.getInstance()).sharedPreferences().edit()
                    .putString(LogoImageUtils.INSTANCE.getKeyServerKey(), key).apply();
        }
    }

    /** The category names the search leaves, and the adapter showing them. */
    public static final class SearchState {
        /**
         * Empty at first, so the page shows no rows before the categories arrive.
         */
        public ArrayList<String> filtered = new ArrayList<>();
        public CategoryItemHolder adapter;
    }

    /**
     * These static getters and setters let the separate listener classes read and change this
     * fragment's state.
     */
    public static Activity getHostActivity(LogoCategoryFragment fragment) {
        return fragment.getActivity();
    }

    public static int getCategoryId(LogoCategoryFragment fragment) {
        return fragment.categoryId;
    }

    public static String getRatio(LogoCategoryFragment fragment) {
        return fragment.ratio;
    }

    public static void setTemplateName(LogoCategoryFragment fragment, String name) {
        fragment.templateName = name;
    }

    public static SearchState getSearchState(LogoCategoryFragment fragment) {
        return fragment.searchState;
    }

    public static ArrayList<String> getSearchList(LogoCategoryFragment fragment) {
        return fragment.searchList;
    }

    public static MaterialSearchBar getSearchBar(LogoCategoryFragment fragment) {
        return fragment.searchBar;
    }

    /** Asks for storage and camera, then StoragePermissionListener opens the template. */
    public static void openTemplate(LogoCategoryFragment fragment, int postId, int position) {
        // onSameThread delivers the permission result on the calling thread;
        // StoragePermissionListener receives postId and position, and permission errors go to
        // FragmentErrorToastListener.
        Dexter.withContext(fragment.getActivity())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new StoragePermissionListener(fragment, postId, position))
                .withErrorListener(new FragmentErrorToastListener(fragment))
                .onSameThread()
                .check();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logo_fragment_templates, container, false);
        searchBar = view.findViewById(R.id.searchBar);
        searchBar.addTextChangeListener(new SearchTextWatcher(this));
        view.findViewById(R.id.btnPremium).setOnClickListener(new PremiumClickListener(this));
        // The search state must exist before the adapter, because notifyChanged reads
        // searchState.filtered.
        searchState = new SearchState();
        searchState.adapter = new CategoryItemHolder(this);
        RecyclerView recyclerView = view.findViewById(R.id.rvCategories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(searchState.adapter);
        // One connection per view, ended in onDestroyView; its purchases arrive at
        // onPurchasesUpdated.
        billingConnection = new BillingConnection(requireActivity(), this);
        progressDialog = waitDialog();
        progressDialog.show();
        StringBuilder sb = new StringBuilder(getString(R.string.server_url)).append("api/key");
        // First link of the chain: the key request, posted through addRequest so it carries TAG.
        addRequest(new DeviceParamsRequest(this, sb, Request.Method.POST, sb.toString(),
                new LogoKeyResponseListener<>(this), new ErrorResetListener(this)));
        return view;
    }

    @Override
    public void onPurchasesUpdated(List<? extends Purchase> purchases) {
        // Recomputed from this list alone, so a later update without a paid purchase turns premium
        // off again.
        isPremium = PurchaseHelper.hasPurchase(purchases);
    }

    @Override
    public void onDestroyView() {
        // The billing connection belongs to the view, so it ends before the view goes.
        billingConnection.destroy();
        super.onDestroyView();
    }

    public void onKeyReceived(String key) {
        this.key = key;
        // Uses the same server_url prefix as the key request; the key travels in CategoryRequest.
        StringBuilder sb = new StringBuilder(getString(R.string.server_url)).append("api/categories");
        addRequest(new CategoryRequest(this, key, sb, Request.Method.POST, sb.toString(),
                new CategoryListResponseListener<>(this), new ErrorResetWithAppListener(this)));
    }

    public void onCategoriesLoaded() {
        // Example: items named Food and Sports give searchList [Food, Sports] and a separate copy
        // as the filter, so narrowing the filter never shrinks searchList.
        searchList = new ArrayList<>();
        for (Logo_List item : categories.getItems()) {
            searchList.add(item.getCategoryName());
        }
        searchState.filtered = new ArrayList<>(searchList);
        // Points the adapter at the new filtered list and redraws every row.
        searchState.adapter.notifyChanged();
    }

    /** A request failed: the wait ends and the user is told the server cannot be reached. */
    public void onErrorReset() {
        // The dialog is dismissed only if it is showing; the warning appears either way.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showNoInternetDialog();
    }

    /** The no-internet path: tells the user a connection is needed. */
    public void showNoInternetDialog() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.home_no_internet_title))
                .setContentText(getString(R.string.home_no_internet))
                .setConfirmClickListener(DialogDismissCallback.instance)
                .show();
    }

    /** The download folder's parent must exist before TemplateJsonHandler makes the folder. */
    public void initStorage() {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
    }

    /** Forgets the template opened before. */
    public void forgetTemplate() {
        templateList = null;
        textList = null;
        stickerList = null;
        pathList = null;
    }

    /** Asks the server for the template; TemplateJsonHandler downloads its images. */
    public void openSelection(int postId, int position) {
        // A fresh wait dialog replaces the one held in progressDialog.
        progressDialog = waitDialog();
        progressDialog.show();
        StringBuilder sb = new StringBuilder(getString(R.string.server_url)).append("api/template");
        // The template request needs the key from onKeyReceived; TemplateJsonHandler gets the
        // answer and ErrorResponseHandler gets a failure.
        addRequest(new TemplateRequest(this, key, postId, sb, Request.Method.POST, sb.toString(),
                new TemplateJsonHandler(this), new ErrorResponseHandler(this)));
    }

    public void showPermissionDeniedDialog() {
        // Cancel only closes the dialog; the settings button goes through CancelDialogListener.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.home_permission_title)
                .setMessage(R.string.home_permission_message)
                .setPositiveButton(R.string.home_settings, new CancelDialogListener(this))
                .setNegativeButton(R.string.home_cancel, DismissDialogListener.DISMISS_LISTENER)
                .show();
    }

    /** Opens the app's settings, where the permissions can be granted. */
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI makes Settings open this app's own details page.
        intent.setData(Uri.fromParts("package", requireActivity().getPackageName(), null));
        startActivity(intent);
    }

    public void deleteRecursive(File file) {
        // listFiles gives null for a plain file, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // Children are deleted first because a folder must be empty before it can be deleted.
        file.delete();
    }

    private ProgressDialog waitDialog() {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.home_wait));
        // Not cancellable by Back or an outside tap, so only code ends the wait.
        dialog.setCancelable(false);
        return dialog;
    }

    private void addRequest(Request<?> request) {
        // Every request from this page carries TAG, so the queue can cancel them together.
        request.setTag(TAG);
        Logo_App.Companion.getInstance().addToRequestQueue(request);
    }

    /** Rows of categories: a name, a "see all" and the row of its thumbs. */
    public static final class CategoryItemHolder extends RecyclerView.Adapter<CategoryItemHolder.RowHolder> {
        public final LogoCategoryFragment fragment;
        /**
         * After notifyChanged this shares the filtered list object rather than copying it.
         */
        public ArrayList<String> itemList = new ArrayList<>();

        public CategoryItemHolder(LogoCategoryFragment fragment) {
            this.fragment = fragment;
        }

        /** Shows the names the search left. */
        public void notifyChanged() {
            itemList = fragment.searchState.filtered;
            notifyDataSetChanged();
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RowHolder holder = new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_item_category, parent, false));
            // Set once per row holder; a recycled row keeps its layout manager and only gets a new
            // adapter.
            holder.thumbs.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            String name = itemList.get(position);
            holder.name.setText(name);
            ArrayList<Logo_InfoThumb> thumbs = new ArrayList<>();
            // Rows are matched by name. If names repeat, the last match with thumbs wins, and a
            // row with no match shows an empty thumb strip.
            for (Logo_List item : categories.getItems()) {
                if (name.equals(item.getCategoryName()) && item.getPostThumbs() != null) {
                    thumbs = item.getPostThumbs();
                }
            }
            holder.thumbs.setAdapter(new ThumbHolder(fragment, thumbs));
            // Both listeners keep the position from bind time.
            holder.name.setOnClickListener(new StoragePermissionClickListener(this, position));
            holder.seeAll.setOnClickListener(new PermissionClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        public static final class RowHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final TextView seeAll;
            public final RecyclerView thumbs;

            public RowHolder(View view) {
                super(view);
                name = view.findViewById(R.id.txtCategoryName);
                seeAll = view.findViewById(R.id.txtSeeAll);
                thumbs = view.findViewById(R.id.rvThumbs);
            }
        }
    }

    /** The thumbs of one category, loaded from the server; a pro one is marked. */
    public static final class ThumbHolder extends RecyclerView.Adapter<ThumbHolder.ThumbViewHolder> {
        public final LogoCategoryFragment fragment;
        public final ArrayList<Logo_InfoThumb> thumbs;

        public ThumbHolder(LogoCategoryFragment fragment, ArrayList<Logo_InfoThumb> thumbs) {
            this.fragment = fragment;
            this.thumbs = thumbs;
        }

        @Override
        public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_item_template_thumb, parent, false));
        }

        @Override
        public void onBindViewHolder(ThumbViewHolder holder, int position) {
            Logo_InfoThumb thumb = thumbs.get(position);
            // Glide.with(fragment) ties the load to the fragment's lifecycle; the URL is the image
            // base plus the thumb's path.
            Glide.with(fragment).load(LogoImageUtils.INSTANCE.getImageBaseUrl() + thumb.getPostThumb()).into(holder.image);
            // Only a pro value of 1 shows the label; the click listener gets the same value.
            holder.pro.setVisibility(thumb.getPro() == 1 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new ThumbClickListener(this, thumb, position, thumb.getPro()));
        }

        @Override
        public int getItemCount() {
            return thumbs.size();
        }

        public static final class ThumbViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView pro;

            public ThumbViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.imgThumb);
                pro = view.findViewById(R.id.txtPro);
            }
        }
    }
}
