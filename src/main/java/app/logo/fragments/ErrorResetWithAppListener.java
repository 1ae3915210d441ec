/*
 * Volley error callback doing the same steps as ErrorResetListener: log the error, reassign
 * LogoImageUtils values, cancel requests tagged with the fragment's tag, then notify the fragment.
 */
package app.logo.fragments;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.logo.image.LogoImageUtils;

import com.dorratra.logodesigner.logocreator.Logo_App;

/**
 * Error listener: logs the error, restores the stored values and cancels the tagged requests
 * SAM of Response.ErrorListener
 *
 */
public final class ErrorResetWithAppListener implements Response.ErrorListener {
    public final LogoCategoryFragment fragment;

    public ErrorResetWithAppListener(LogoCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e(LogoCategoryFragment.TAG, "Error: " + error.getMessage());
        LogoImageUtils utils = LogoImageUtils.INSTANCE;
        // Reads come before later writes: the cache path takes the export path before that is
        // replaced by the draft note, and the output path takes the separator through the draft
        // title set two lines earlier.
        utils.setCachePath(utils.getExportPath());
        utils.setCurrentFile(utils.getBackupPath());
        utils.setMediaPath(utils.getOutputPath());
        utils.setPendingText(utils.getPendingText());
        utils.setDraftTitle(utils.getSeparator());
        utils.setExportPath(utils.getDraftNote());
        utils.setOutputPath(utils.getDraftTitle());
        Logo_App app = Logo_App.Companion.getInstance();
        app.cancelRequests(LogoCategoryFragment.TAG);
        this.fragment.onErrorReset();
    }
}
