package app.logo.fragments;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends "device=1" as its parameters
 */
public final class DeviceParamsRequest extends d.a.c.a.k_2 {
    public DeviceParamsRequest(LogoCategoryFragment activity, StringBuilder sb,
                               int url, String url2,
                               d.a.c.t.b_2 listener, d.a.c.t.a_2 errorListener) {
        super(url, url2, listener, errorListener);
    }

    /**
     * The map is rebuilt on each call and always holds the single parameter device=1, whatever the
     * constructor received.
     */
    @Override
    public Map<String, String> i() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("device", "1");
        return headers;
    }
}
