/*
 * Static helper with a private constructor. isNetworkAvailable takes the application instance from
 * Logo_App, so callers need no context.
 */
package app.logo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorratra.logodesigner.logocreator.Logo_App;

/**
 * Tells whether the device has a connected network, through the system's ConnectivityManager.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) Logo_App.Companion.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false, and so does a
        // network that exists but is still connecting.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
