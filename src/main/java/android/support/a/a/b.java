package android.support.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;

import javax.microedition.a.SocketStreamConnection;

public class b {
    /**
     * The app's default shared preferences.
     */
    public static SharedPreferences B(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Logs an error with its cause.
     */
    public static void a(String message, Throwable cause) {
        Log.e("support", message, cause);
    }

    /**
     * Opens a connection by its URL (the MIDlet's Connector.open). Only "socket://host:port" is
     * served: the game's connections exchange raw messages both ways, which an HTTP connection
     * cannot do once its reply has begun.
     */
    public static javax.microedition.a.g W(String url) throws IOException {
        if (!url.startsWith("socket://")) {
            throw new IOException("no connection type for " + url);
        }
        String address = url.substring("socket://".length());
        int colon = address.lastIndexOf(':');
        if (colon <= 0) {
            throw new IllegalArgumentException("no host:port in " + url);
        }
        return new SocketStreamConnection(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }
}
