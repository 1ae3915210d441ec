package app.logo.listeners;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;

import java.util.HashMap;
import java.util.Map;

/**
 * Request carrying the API key, category id and post id. The constructor's templates and builder
 * arguments are not stored.
 */
public final class CategoryPostRequest extends d.a.c.a.k_2 {

    public final String apiKey;
    public final int categoryId;
    public final int postId;

    public CategoryPostRequest(Logo_AllTemplates templates, String apiKey, int categoryId,
                               int postId, StringBuilder builder, int method, String url,
                               d.a.c.t.b_2 listener, d.a.c.t.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.apiKey = apiKey;
        this.categoryId = categoryId;
        this.postId = postId;
    }

    // request body parameters
    @Override
    public Map<String, String> i() {
        Map<String, String> params = new HashMap<String, String>();

        // A fresh map is built on each call. "device" is always "1", and both ids are sent as
        // decimal strings.
        params.put("key", apiKey);
        params.put("device", "1");
        params.put("cat_id", String.valueOf(categoryId));
        params.put("post_id", String.valueOf(postId));

        return params;
    }
}
