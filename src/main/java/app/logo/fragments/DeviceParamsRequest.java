/*
 * Volley string request whose only form parameter is device=1, whatever method and URL it is
 * given.
 */
package app.logo.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends "device=1" as its parameters
 */
public final class DeviceParamsRequest extends StringRequest {
    public DeviceParamsRequest(LogoCategoryFragment fragment, StringBuilder urlBuilder,
                               int method, String url,
                               Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        // A new map on each call, so no caller shares or changes another's parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("device", "1");
        return params;
    }
}
