/*
 * A Volley StringRequest that carries a template lookup. The key and post id are kept in public
 * fields, and getParams reads them back when Volley forms the body of a POST or PUT request.
 */
package app.logo.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for one template, with its texts and stickers, by its post id
 */
public final class TemplateRequest extends StringRequest {
    public final String key;
    public final int postId;

    public TemplateRequest(LogoCategoryFragment fragment, String key, int postId,
                           StringBuilder urlBuilder, int method, String url,
                           Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.key = key;
        this.postId = postId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // A null key is sent as an empty string rather than left out, so the server always gets
        // all three fields.
        params.put("key", key == null ? "" : key);
        params.put("device", "1");
        params.put("post_id", String.valueOf(postId));
        return params;
    }
}
