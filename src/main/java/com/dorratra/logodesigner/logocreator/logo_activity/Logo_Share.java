/*
 * Shows a saved logo and sends it through the system share sheet. The "uri" extra is parsed into
 * shareUri and "way" picks the path. For "Poster", a progress dialog that cannot be cancelled is
 * shown while ShareImageTask runs on a new thread with this activity and the dialog. shareFile is
 * only set there through setShareFile. Any other way builds shareFile from the uri's path and
 * decodes it into the preview at once. shareImage reads shareFile, so it must be set before the
 * share button is used.
 */
package com.dorratra.logodesigner.logocreator.logo_activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dorratra.logodesigner.logocreator.R;

import java.io.File;

import app.logo.listeners.ShareDismissListener;
import app.logo.listeners.ShareImageTask;

/**
 * Shows a saved logo and shares it. "uri" is the file's path; "way" is "Poster" when the editor
 * has just saved (the canvas is written to the file first) or "Gallery" from My creations.
 */
public final class Logo_Share extends AppCompatActivity {
    public ImageView previewView;
    public Uri shareUri;
    public File shareFile;
    public String way;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_activity_share);
        this.previewView = (ImageView) findViewById(R.id.imgPreview);
        // The "uri" extra is required: getStringExtra gives null when it is absent, and Uri.parse
        // throws on null.
        this.shareUri = Uri.parse(getIntent().getStringExtra("uri"));
        this.way = getIntent().getStringExtra("way");
        // Calling equals on the literal keeps a null "way" from throwing; a null way falls into
        // the else branch.
        if ("Poster".equals(this.way)) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.share_wait));
            // Back cannot close the dialog while the task runs, so the screen stays blocked until
            // the dialog is dismissed from code.
            progressDialog.setCancelable(false);
            progressDialog.setOnDismissListener(new ShareDismissListener(this));
            progressDialog.show();
            new Thread(new ShareImageTask(this, progressDialog)).start();
        } else {
            // A file chosen in My creations is shown as it is.
            this.shareFile = new File(this.shareUri.getPath());
            // decodeFile returns null for a missing or unreadable file, and the preview then
            // simply shows no image.
            this.previewView.setImageBitmap(BitmapFactory.decodeFile(this.shareFile.getAbsolutePath()));
        }
    }

    public final void shareImage(View view) {
        // The authority is the package name plus ".provider" and has to match the app's declared
        // FileProvider. getUriForFile turns the file into a content URI that the receiving app can
        // read.
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", this.shareFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // The text extra is the share_text string with the app's store page for this package name
        // on a new line.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public final Uri getShareUri() {
        return this.shareUri;
    }

    public final File getShareFile() {
        return this.shareFile;
    }

    public final void setShareFile(File file) {
        this.shareFile = file;
    }
}
