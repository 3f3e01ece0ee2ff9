/*
 * Writes the browser's messages to the Android log: plain messages at debug level, and exceptions
 * at error level with their stack trace.
 */
package in.dortarix.godel.util;

import android.util.Log;

/**
 * The secure browser's log.
 */
public class DortarixLogger {

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into "null" instead of passing null to Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
