package app.logo.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends "device=1" as its parameters
 */
public final class DeviceParamsRequest extends StringRequest {
    public DeviceParamsRequest(LogoCategoryFragment activity, StringBuilder sb,
                               int url, String url2,
                               Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, url2, listener, errorListener);
    }

    /**
     * The map is rebuilt on each call and always holds the single parameter device=1, whatever the
     * constructor received.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("device", "1");
        return headers;
    }
}
