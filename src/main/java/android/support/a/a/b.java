package android.support.a.a;

import android.util.Log;

public class b {
    /**
     * Logs an error with its cause.
     */
    public static void a(String message, Throwable cause) {
        Log.e("support", message, cause);
    }
}
