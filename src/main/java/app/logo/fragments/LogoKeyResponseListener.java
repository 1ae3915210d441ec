package app.logo.fragments;

import com.android.volley.Response;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Key;
import com.google.gson.Gson;

/**
 * Handle response of LogoKeyRequest
 * SAM of Response.Listener
 */
public final class LogoKeyResponseListener<T> implements Response.Listener {
    public final LogoCategoryFragment fragment;

    public LogoKeyResponseListener(LogoCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a String. Any other type throws here, outside the try.
        String responseString = (String) response;
        try {
            // Parsing, saving and notifying share one try. A parse failure skips both steps, and
            // the key is saved before the fragment is told. A failure ends the wait as a failed
            // request does.
            Logo_Key responseModel = new Gson().fromJson(responseString, Logo_Key.class);
            String key = responseModel.getKey();
            LogoCategoryFragment.categories.saveKey(key);
            fragment.onKeyReceived(key);
        }
        catch (Exception e) {
            e.printStackTrace();
            fragment.onErrorReset();
        }
    }
}
