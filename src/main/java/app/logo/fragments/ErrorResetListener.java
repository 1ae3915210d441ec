/*
 * Volley error callback that logs the message, reassigns the stored path and text values in
 * LogoImageUtils, cancels every queued request tagged with the fragment's tag and then tells the
 * fragment through onErrorReset.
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
 */
public final class ErrorResetListener implements Response.ErrorListener {
    public final LogoCategoryFragment fragment;

    public ErrorResetListener(LogoCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e(LogoCategoryFragment.TAG, "Error: " + error.getMessage());
        LogoImageUtils utils = LogoImageUtils.INSTANCE;
        // Order matters: each getter reads before a later setter changes that value, so the cache
        // path gets the old export path, and the output path, set last, gets the draft title that
        // was just set from the separator.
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
