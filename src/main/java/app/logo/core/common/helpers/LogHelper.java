/*
 * Sends debug-level messages to logcat under the caller's tag.
 */
package app.logo.core.common.helpers;

import android.util.Log;

/**
 * The app's one debug logger.
 */
public final class LogHelper {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
