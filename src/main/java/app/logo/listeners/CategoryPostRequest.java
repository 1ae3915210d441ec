/*
 * Volley string request whose form body carries an API key, a fixed device value, a category id
 * and a post id. The method, URL and both listeners go straight to StringRequest, and Volley reads
 * getParams when it builds the request body.
 */
package app.logo.listeners;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;

import java.util.HashMap;
import java.util.Map;

public final class CategoryPostRequest extends StringRequest {

    public final String apiKey;
    public final int categoryId;
    public final int postId;

    public CategoryPostRequest(Logo_AllTemplates templates, String apiKey, int categoryId,
                               int postId, StringBuilder builder, int method, String url,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Only the key and the two ids are kept; the other constructor arguments are not stored.
        super(method, url, listener, errorListener);
        this.apiKey = apiKey;
        this.categoryId = categoryId;
        this.postId = postId;
    }

    // request body parameters
    @Override
    public Map<String, String> getParams() {
        // Ids are sent as decimal strings, so category 7 and post 42 become cat_id "7" and post_id
        // "42". The device value is always "1".
        Map<String, String> params = new HashMap<String, String>();

        params.put("key", apiKey);
        params.put("device", "1");
        params.put("cat_id", String.valueOf(categoryId));
        params.put("post_id", String.valueOf(postId));

        return params;
    }
}
