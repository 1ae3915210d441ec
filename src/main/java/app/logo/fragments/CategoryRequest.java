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
    public final LogoCategoryFragment activity;
    public final String key;

    public CategoryRequest(LogoCategoryFragment activity, String key,
                           StringBuilder sb, int url, String url2,
                           Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, url2, listener, errorListener);

        this.activity = activity;
        this.key = key;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> rVal = new HashMap<>();
        // A null key is sent as an empty string, so the map never holds null.
        rVal.put("key", key == null ? "" : key);
        rVal.put("device", "1");
        rVal.put("package", "com.dorratra.logodesigner.logocreator");
        // Category id and ratio are read whenever parameters are built, not at construction, so
        // they follow the fragment's current state.
        rVal.put("cat_id", String.valueOf(LogoCategoryFragment.getCategoryId(activity)));
        rVal.put("ratio", LogoCategoryFragment.getRatio(activity));
        return rVal;
    }
}
