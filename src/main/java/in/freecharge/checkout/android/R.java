package in.freecharge.checkout.android;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

/**
 * Resource lookup that delegates to the wrapper.
 */
public final class R {
    /**
     * Get the input stream for a resource by its path.
     * 
     * @param clazz
     *            not used
     * @param path
     *            path of the resource
     * @return the stream returned by the wrapper for "path"
     */
    public static final InputStream GetResourceAsStream(Class clazz, String path) {
        return DisplayConfig.getResourceAsStream(path);
    }
}
