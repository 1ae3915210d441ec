/*
 * Lists the editor's saved designs and opens one, showing an interstitial ad first. onCreate wires
 * the grid, loads the ad and asks for storage access. Once access is granted, onPermissionsGranted
 * shows the progress view, and PrepareTask reads the rows from DbHelper off the main thread and
 * fills the grid through DesignAdapter. The tapped index is kept in position through setPosition,
 * so the ad listener can open that design after the ad closes. The task and the ad are exposed
 * through getters so the listener classes handed this activity can reach them.
 */
package com.dorratra.logodesigner.logocreator.logo_activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorratra.logodesigner.logocreator.R;
import com.dorratra.logodesigner.logocreator.logo_database.DbHelper;
import com.dorratra.logodesigner.logocreator.logo_database.FilterItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.ArrayList;

import app.logo.fragments.DismissDialogListener;
import app.logo.listeners.DesignBackClickListener;
import app.logo.listeners.DesignCancelClickListener;
import app.logo.listeners.DesignItemClickListener;
import app.logo.listeners.DesignPermissionErrorListener;
import app.logo.listeners.DesignPermissionListener;

/**
 * My designs: the designs the editor saved ("USER" rows), a grid of their thumbnails. A tapped
 * design opens in the editor, which reads the same rows back by the tapped position.
 */
public final class Logo_EditDesign extends AppCompatActivity {
    public static final String TEMP_TYPE = "USER";

    private GridView gridView;
    private View progressView;
    private View emptyView;
    /**
     * One ad object for the activity's whole life, loaded again after each close.
     */
    private InterstitialAd ad;
    private PrepareTask task;
    /**
     * Index of the last tapped design. It is read when the ad closes, so it must be stored before
     * the ad is shown.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_activity_edit_design);
        gridView = findViewById(R.id.gridDesigns);
        progressView = findViewById(R.id.progressDesigns);
        emptyView = findViewById(R.id.txtNoDesigns);
        findViewById(R.id.btnBack).setOnClickListener(new DesignBackClickListener(this));
        gridView.setOnItemClickListener(new DesignItemClickListener(this));
        ad = new InterstitialAd(this);
        // Once the ad closes the tapped design opens (the ad is no longer loaded then).
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Replays the tap through the same listener class with the stored position,
                // passing a null view and id 0.
                new DesignItemClickListener(Logo_EditDesign.this).onItemClick(gridView, null, position, 0);
                // A fresh request after each close keeps an ad loading for the next tap.
                ad.loadAd(new AdRequest.Builder().build());
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        // The thumbnails are files in storage: DesignPermissionListener loads them once it may read.
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new DesignPermissionListener(this))
                .withErrorListener(new DesignPermissionErrorListener(this))
                .onSameThread()
                .check();
    }

    public InterstitialAd getAd() {
        return ad;
    }

    public PrepareTask getTask() {
        return task;
    }

    public void setTask(PrepareTask task) {
        this.task = task;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The editor reads "USER" rows whatever this says; it names the kind of design sent. */
    public String getTempType() {
        return TEMP_TYPE;
    }

    public void onPermissionsGranted() {
        // The empty message stays hidden until PrepareTask reports, so it never shows during the
        // load.
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    /** A permission was refused for good: only the app settings can grant it now. */
    public void onPermissionsPermanentlyDenied() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_permission_title)
                .setMessage(R.string.home_permission_message)
                .setPositiveButton(R.string.home_settings, new DesignCancelClickListener(this))
                .setNegativeButton(R.string.home_cancel, DismissDialogListener.DISMISS_LISTENER)
                .show();
    }

    /** Opens the app's settings, where the permissions can be granted. */
    public void onDialogCanceled() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /** Reads the saved designs in the order the editor reads them, so a grid position is its row. */
    public class PrepareTask extends AsyncTask<String, Void, ArrayList<FilterItem>> {
        @Override
        protected ArrayList<FilterItem> doInBackground(String... strings) {
            // Runs on a background thread and reaches the database through the shared DbHelper
            // instance.
            return DbHelper.getInstance(Logo_EditDesign.this).getFilters(TEMP_TYPE);
        }

        @Override
        protected void onPostExecute(ArrayList<FilterItem> designs) {
            progressView.setVisibility(View.GONE);
            // An empty list shows the message, but the grid still gets a new adapter, so any
            // earlier thumbnails disappear.
            emptyView.setVisibility(designs.isEmpty() ? View.VISIBLE : View.GONE);
            gridView.setAdapter(new DesignAdapter(designs));
        }
    }

    /** One thumbnail per saved design. */
    public final class DesignAdapter extends BaseAdapter {
        public final ArrayList<FilterItem> designs;

        public DesignAdapter(ArrayList<FilterItem> designs) {
            this.designs = designs;
        }

        @Override
        public int getCount() {
            return designs.size();
        }

        @Override
        public FilterItem getItem(int i) {
            return designs.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row's own database id, not its position.
            return designs.get(i).id;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // A row is inflated only when no recycled view is given; a reused row has its image
            // replaced by the next Glide load.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_activity_edit_design_item, parent, false);
            }
            // The thumbnail is loaded from the file path stored in the row.
            Glide.with(Logo_EditDesign.this).load(new File(designs.get(i).imagePath)).into((ImageView) view.findViewById(R.id.imgDesign));
            return view;
        }
    }
}
