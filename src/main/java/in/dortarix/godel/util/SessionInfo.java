/*
 * Keeps the session's string values in one process-wide map and reports the active network type.
 * getValue and setValue are synchronized on the single instance, so a value set on one thread is
 * seen by reads on another. A key set twice keeps its last value, and an unknown key reads null.
 */
package in.dortarix.godel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of the running secure-browser session (the browser's start arguments), and the network
 * type.
 */
public class SessionInfo {
    private static final SessionInfo instance = new SessionInfo();
    private final Map<String, String> values = new HashMap<>();

    public static SessionInfo getInstance() {
        return instance;
    }

    public synchronized String getValue(String key) {
        return values.get(key);
    }

    public synchronized void setValue(String key, String value) {
        values.put(key, value);
    }

    /** "wifi", "cellular" or "none". */
    public String getNetworkType(Context context) {
        // The active network may be null when nothing is connected; the check below handles that.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, for example Ethernet, is reported as cellular.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "cellular";
    }
}
