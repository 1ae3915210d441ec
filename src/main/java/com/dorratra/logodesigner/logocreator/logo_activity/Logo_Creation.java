/*
 * Lists the files in the DCIM "Logo Maker" folder once storage access is granted. onCreate asks
 * for read and write access. onPermissionsGranted shows a blocking progress dialog and runs
 * CreationSaveTask on a new thread, and when the dialog is dismissed CreationDismissListener takes
 * over. The file list lives in the static creationFiles, which loadCreations fills, so code
 * without this activity can reach it through getCreationFiles. clearCreations empties the folder
 * and runs the same load again.
 */
package com.dorratra.logodesigner.logocreator.logo_activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorratra.logodesigner.logocreator.R;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.Arrays;

import app.logo.listeners.CreationBackClickListener;
import app.logo.listeners.CreationDialogListener;
import app.logo.listeners.CreationDismissListener;
import app.logo.listeners.CreationItemClickListener;
import app.logo.listeners.CreationPermissionErrorListener;
import app.logo.listeners.CreationPermissionListener;
import app.logo.listeners.CreationSaveTask;
import app.logo.listeners.DialogCancelListener;
import app.logo.listeners.FileDateComparator;
import app.logo.snap.LogoThumbAdapter;

/**
 * My creations: the logos the editor saved, newest first, in a grid.
 */
public final class Logo_Creation extends AppCompatActivity {
    public static String logTag = "Logo_Creation";
    /**
     * Null until loadCreations runs, and null again whenever the folder cannot be listed.
     */
    public static File[] creationFiles;

    public GridView gridView;
    public RelativeLayout emptyLayout;
    public LogoThumbAdapter adapter;
    /**
     * The tapped grid index, stored through selectCreation; it stays 0 until a tap.
     */
    public int selectedIndex;

    /**
     * The folder where the app keeps its creations: the editor's save writes its PNG files here.
     */
    public static File getCreationFolder() {
        // Resolves the same path on every call; the folder may not exist until prepareCreations
        // creates it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Logo Maker");
    }

    public static File[] getCreationFiles() {
        return creationFiles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_activity_creation);
        this.gridView = (GridView) findViewById(R.id.gridCreations);
        this.emptyLayout = (RelativeLayout) findViewById(R.id.layEmpty);
        findViewById(R.id.btnBack).setOnClickListener(new CreationBackClickListener(this));
        this.gridView.setOnItemClickListener(new CreationItemClickListener(this));
        Dexter.withContext(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new CreationPermissionListener(this))
                .withErrorListener(new CreationPermissionErrorListener(this))
                .onSameThread()
                .check();
    }

    public final void onPermissionsGranted() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.creation_loading));
        progressDialog.setCancelable(false);
        // The listener is set before the task starts, so it is in place when the task dismisses.
        progressDialog.setOnDismissListener(new CreationDismissListener(this));
        progressDialog.show();
        // The loading runs off the main thread while the non-cancelable dialog blocks input.
        new Thread(new CreationSaveTask(this, progressDialog)).start();
    }

    public final void onPermissionsPermanentlyDenied() {
        Toast.makeText(this, R.string.creation_permission, Toast.LENGTH_LONG).show();
    }

    public final void prepareCreations() {
        getCreationFolder().mkdirs();
    }

    public final void loadCreations(Context context) {
        // listFiles returns null when the folder is missing or unreadable, and that null is kept
        // rather than replaced by an empty array.
        creationFiles = getCreationFolder().listFiles();
        if (creationFiles != null) {
            Arrays.sort(creationFiles, FileDateComparator.INSTANCE);
        }
    }

    public final void showClearDialog(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.creation_clear_msg)
                .setPositiveButton(R.string.creation_yes, new CreationDialogListener(this))
                .setNegativeButton(R.string.creation_no, DialogCancelListener.INSTANCE)
                .show();
    }

    public final void clearCreations() {
        File[] files = getCreationFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only direct entries are removed: a subfolder that still holds files fails to
                // delete and is left.
                file.delete();
            }
        }
        // Loads the emptied folder again, which leaves the grid empty and shows the empty layout.
        onPermissionsGranted();
    }

    public final void selectCreation(int position) {
        this.selectedIndex = position;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final GridView getGridView() {
        return this.gridView;
    }

    public final LogoThumbAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(LogoThumbAdapter adapter) {
        this.adapter = adapter;
    }

    public final int getItemCount() {
        // 0 while no adapter is set, for example before the first load finishes.
        return this.adapter == null ? 0 : this.adapter.getCount();
    }
}
