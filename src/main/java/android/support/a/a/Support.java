package android.support.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Support helpers: non-fatal assertions, a float max, array copy, the default preferences and
 * the MIDP Connector for "socket://host:port" stream connections.
 */
public class Support {
    private static final String TAG = "Support";

    /** Logs a failed assertion; the callers carry on with their fallback. */
    public static void check(boolean condition) {
        check(condition, "assertion failed");
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            // The new Throwable is never thrown; it only carries the caller's stack trace into the
            // log.
            Log.w(TAG, message, new Throwable());
        }
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** The larger of two floats. */
    public static float max(float x, float y) {
        return x >= y ? x : y;
    }

    public static float[] copyOfRange(float[] original, int start, int end) {
        // As with Arrays.copyOfRange, end may run past the source, and that tail stays 0. For a
        // source of length 3, start 1 and end 5, count is 4 and min(4, 2) is 2, so the result is
        // the two copied floats followed by two zeros.
        if (start > end) {
            throw new IllegalArgumentException();
        }
        int length = original.length;
        // start equal to length is allowed and gives end - start zeros.
        if (start < 0 || start > length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int count = end - start;
        float[] result = new float[count];
        System.arraycopy(original, start, result, 0, Math.min(count, length - start));
        return result;
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Opens a stream connection to "socket://host:port".
     */
    public static javax.microedition.io.StreamConnection openConnection(String url) throws IOException {
        if (!url.startsWith("socket://")) {
            throw new IOException("unsupported connection " + url);
        }
        String address = url.substring("socket://".length());
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            throw new IOException("no port in " + url);
        }
        // The socket connects here, before the connection object is returned, and the anonymous
        // class keeps this one socket for both streams and close.
        final Socket socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        return new javax.microedition.io.StreamConnection() {
            public InputStream openInputStream() throws IOException {
                return socket.getInputStream();
            }

            public OutputStream openOutputStream() throws IOException {
                return socket.getOutputStream();
            }

            public void close() throws IOException {
                socket.close();
            }
        };
    }
}
