/*
 * Volley success callback for the category list request: it closes the fragment's loading dialog,
 * refills the shared static category list from the JSON reply and then tells the fragment the list
 * is ready. A parse failure is printed, leaves the list empty and skips onCategoriesLoaded.
 */
package app.logo.fragments;

import android.app.Dialog;
import android.util.Log;

import com.android.volley.Response;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_DataList;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_List;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles the response of the category list request
 * SAM of Response.Listener
 *
 */
public final class CategoryListResponseListener<T> implements Response.Listener {
    public final LogoCategoryFragment fragment;

    public CategoryListResponseListener(LogoCategoryFragment fragment) {
            this.fragment = fragment;
    }

    /**
     * Retrieve list of categories from the response String
     *
     * @param response response string of the request
     */
    @Override
    public void onResponse(Object response) {
        String json = (String) response;
            Dialog loadingDialog = fragment.progressDialog;
            // A missing or already closed dialog is skipped rather than dismissed.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }

            // Cleared before parsing, so a failed reply leaves an empty list rather than stale
            // entries, and reloads never pile up duplicates.
            LogoCategoryFragment.categories.getItems().clear();
            try {
                    // A reply that parses to null or has no data array throws inside this try and
                    // lands in the catch below.
                    Logo_DataList responseModel = new Gson().fromJson(json, Logo_DataList.class);
                    ArrayList<Logo_List> dataList = responseModel.getData();
                    Iterator<Logo_List> iterator = dataList.iterator();
                    while (iterator.hasNext()) {
                            LogoCategoryFragment.categories.getItems().add(iterator.next());
                    }
                    new StringBuilder().append("==").append(LogoCategoryFragment.categories.getItems().size());
                    Log.e("pos cat ArrayList", LogoCategoryFragment.categories.getItems().toString());
                    // Reached only after every parsed item was copied.
                    this.fragment.onCategoriesLoaded();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
