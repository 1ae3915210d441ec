/*
 * Volley string request for the logos of one category; its form parameters carry the stored key,
 * fixed device and package values, and the category id and ratio read from the fragment when
 * Volley builds the request body.
 */
package app.logo.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for the logo list of a category
 *
 */
public final class CategoryRequest extends StringRequest {
    public final LogoCategoryFragment fragment;
    public final String key;

    public CategoryRequest(LogoCategoryFragment fragment, String key,
                           StringBuilder urlBuilder, int method, String url,
                           Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // A null key is sent as an empty string instead of null.
        params.put("key", key == null ? "" : key);
        params.put("device", "1");
        params.put("package", "com.dorratra.logodesigner.logocreator");
        // Read when the parameters are built, so the fragment's current category is used, not the
        // one at construction.
        params.put("cat_id", String.valueOf(LogoCategoryFragment.getCategoryId(fragment)));
        params.put("ratio", LogoCategoryFragment.getRatio(fragment));
        return params;
    }
}
