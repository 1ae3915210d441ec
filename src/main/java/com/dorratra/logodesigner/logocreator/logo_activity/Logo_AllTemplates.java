/*
 * Shows one category's template thumbs in a three-column grid and turns a tap into a loaded
 * template. The thumbs come from the category list that LogoCategoryFragment already holds, picked
 * by the "position" extra. A tap goes through TemplateItemClickListener. The static loadTemplate
 * asks for permissions, and the instance loadTemplate posts a request whose response and error
 * listeners receive this activity. Those listeners can reach the shared state (template parts,
 * ratio, image list, loading dialog and premium flag) only through the public getters and setters
 * here.
 */
package com.dorratra.logodesigner.logocreator.logo_activity;

import android.Manifest;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.dorratra.logodesigner.logocreator.Logo_App;
import com.dorratra.logodesigner.logocreator.R;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Co;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_InfoThumb;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_TextInfo;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.logo.billing.BillingConnection;
import app.logo.billing.BillingListener;
import app.logo.core.common.helpers.PurchaseHelper;
import app.logo.fragments.DismissDialogListener;
import app.logo.fragments.LogoCategoryFragment;
import app.logo.image.LogoImageUtils;
import app.logo.listeners.CategoryPostRequest;
import app.logo.listeners.DialogDismissCallback;
import app.logo.listeners.TemplateErrorListener;
import app.logo.listeners.TemplateItemClickListener;
import app.logo.listeners.TemplatePermissionsListener;
import app.logo.listeners.TemplateResponseListener;
import app.logo.listeners.TemplatesCancelDialogListener;
import app.logo.listeners.TemplatesCloseClickListener;
import app.logo.listeners.TemplatesPermissionErrorListener;
import app.logo.storage.StorageHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Every template of one category ("see all" on Home): a grid of their thumbs. A tapped template is
 * fetched from the template server, its images are downloaded, and it opens in the editor.
 */
public final class Logo_AllTemplates extends AppCompatActivity implements BillingListener {
    /**
     * Tags every request sent from here, so the whole group can be cancelled from the request
     * queue at once.
     */
    public static final String TAG = "Logo_AllTemplates";

    /**
     * Starts false and changes only when the billing connection reports purchases, so every user
     * counts as not premium until that first report.
     */
    private boolean isPremium;
    private BillingConnection billingConnection;
    private Dialog loadingDialog;
    private int categoryId;
    /**
     * Stays "0" until a setter stores the loaded template's ratio.
     */
    private String ratio = "0";
    /**
     * These hold the parts of the template being opened. They are null before the first load and
     * again after onPermissionsGranted, so readers must handle null rather than an empty list.
     */
    private ArrayList<Logo_Co> templateList;
    private ArrayList<Logo_TextInfo> textList;
    private ArrayList<Logo_StickerInfo> stickerList;
    private ArrayList<String> imageDownloadList;

    /** Asks for storage and camera, then TemplatePermissionsListener loads the template. */
    public static void loadTemplate(Logo_AllTemplates activity, int postId, int categoryId) {
        Dexter.withContext(activity)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new TemplatePermissionsListener(activity, postId, categoryId))
                .withErrorListener(new TemplatesPermissionErrorListener(activity))
                .onSameThread()
                .check();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_activity_all_templates);
        // 0 when the extra is missing.
        categoryId = getIntent().getIntExtra("cat_id", 0);
        ((TextView) findViewById(R.id.txtCategoryTitle)).setText(getIntent().getStringExtra("cateName"));
        findViewById(R.id.btnBack).setOnClickListener(new TemplatesCloseClickListener(this));
        // The thumbs are those Home loaded for the category at "position".
        ArrayList<Logo_InfoThumb> thumbs = LogoCategoryFragment.categories.getItems()
                .get(getIntent().getIntExtra("position", 0)).getPostThumbs();
        RecyclerView recyclerView = findViewById(R.id.rvTemplates);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // A category with no thumbs gives an empty grid instead of a null list.
        recyclerView.setAdapter(new TemplatesHost(this, thumbs == null ? new ArrayList<Logo_InfoThumb>() : thumbs));
        // This activity is also the connection's listener, so purchases come back through
        // onPurchasesUpdated.
        billingConnection = new BillingConnection(this, this);
    }

    @Override
    protected void onDestroy() {
        // Released before the activity is torn down, so the connection does not outlive it.
        billingConnection.destroy();
        super.onDestroy();
    }

    @Override
    public void onPurchasesUpdated(List<? extends Purchase> purchases) {
        // Recomputed from whatever list arrives, so a later report can turn premium off again.
        isPremium = PurchaseHelper.hasPurchase(purchases);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isPremiumUser() {
        return isPremium;
    }

    /** Premium users never get the interstitial before the editor. */
    public boolean isTimedActionSkipped() {
        return isPremium;
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public ArrayList<Logo_Co> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(ArrayList<Logo_Co> templateList) {
        this.templateList = templateList;
    }

    public ArrayList<Logo_TextInfo> getTextList() {
        return textList;
    }

    public void setTextList(ArrayList<Logo_TextInfo> textList) {
        this.textList = textList;
    }

    public ArrayList<Logo_StickerInfo> getStickerList() {
        return stickerList;
    }

    public void setStickerList(ArrayList<Logo_StickerInfo> stickerList) {
        this.stickerList = stickerList;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public ArrayList<String> getImageDownloadList() {
        return imageDownloadList;
    }

    public void setImageDownloadList(ArrayList<String> imageDownloadList) {
        this.imageDownloadList = imageDownloadList;
    }

    /** The download folder's parent must exist, and the template opened before is forgotten. */
    public void onPermissionsGranted() {
        // mkdirs returns false when the folder already exists, and the result is ignored either
        // way.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        // Reset to null rather than cleared, so the next template starts without the previous
        // one's parts.
        templateList = null;
        textList = null;
        stickerList = null;
        imageDownloadList = null;
    }

    public void showLoadingDialog() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.home_wait));
        // The user cannot back out of the wait, so whoever needs the dialog closed must dismiss
        // it, which getLoadingDialog allows.
        dialog.setCancelable(false);
        // Each call replaces the stored reference, so only the newest dialog can be reached
        // through getLoadingDialog.
        loadingDialog = dialog;
        loadingDialog.show();
    }

    /** Asks the server for the template with the key Home saved; TemplateResponseListener downloads its images. */
    public void loadTemplate(int postId, int categoryId) {
        // The key is whatever was stored under the server key name, and it is not checked here
        // before the request goes out.
        String key = new StorageHelper(this).getString(LogoImageUtils.INSTANCE.getKeyServerKey());
        // server_url must end with a slash, because "api/template" is appended to it directly.
        StringBuilder sb = new StringBuilder(getString(R.string.server_url)).append("api/template");
        // The builder and its text both go to the request, together with this activity and the
        // category and post ids.
        CategoryPostRequest request = new CategoryPostRequest(this, key, categoryId, postId, sb, Request.Method.POST,
                sb.toString(), new TemplateResponseListener(this), new TemplateErrorListener(this));
        request.setTag(TAG);
        // Sent through the app-wide Volley queue held by Logo_App.
        Logo_App.Companion.getInstance().addToRequestQueue(request);
    }

    public void showNoInternet() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.home_no_internet_title))
                .setContentText(getString(R.string.home_no_internet))
                .setConfirmClickListener(DialogDismissCallback.instance)
                .show();
    }

    public void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_permission_title)
                .setMessage(R.string.home_permission_message)
                .setPositiveButton(R.string.home_settings, new TemplatesCancelDialogListener(this))
                .setNegativeButton(R.string.home_cancel, DismissDialogListener.DISMISS_LISTENER)
                .show();
    }

    /** Opens the app's settings, where the permissions can be granted. */
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Deletes a file or a whole tree depth first: children go before their folder, because
     * File.delete fails on a non-empty directory.
     */
    public void deleteDirectory(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, and that ends the
        // recursion there.
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        // The result is ignored, so an entry that could not be deleted stays in place without
        // notice.
        file.delete();
    }

    /** The grid of the category's thumbs; a pro one is marked. */
    public static final class TemplatesHost extends RecyclerView.Adapter<TemplatesHost.ThumbViewHolder> {
        public final Logo_AllTemplates activity;
        public final ArrayList<Logo_InfoThumb> thumbs;

        public TemplatesHost(Logo_AllTemplates activity, ArrayList<Logo_InfoThumb> thumbs) {
            this.activity = activity;
            this.thumbs = thumbs;
        }

        @Override
        public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_item_template_thumb, parent, false));
        }

        @Override
        public void onBindViewHolder(ThumbViewHolder holder, int position) {
            Logo_InfoThumb thumb = thumbs.get(position);
            // The stored thumb path is relative and is appended to the image base address.
            Glide.with(activity).load(LogoImageUtils.INSTANCE.getImageBaseUrl() + thumb.getPostThumb()).into(holder.image);
            // Only the value 1 marks a pro template; any other value hides the badge.
            holder.pro.setVisibility(thumb.getPro() == 1 ? View.VISIBLE : View.GONE);
            // Each bind creates a new listener carrying this thumb and its pro flag, so a recycled
            // row never opens the template it showed before.
            holder.itemView.setOnClickListener(new TemplateItemClickListener(this, thumb, thumb.getPro()));
        }

        @Override
        public int getItemCount() {
            // Fixed at construction, because the list is never reloaded here.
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
