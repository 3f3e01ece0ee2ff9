/*
 * Collects a URL, post data and optional custom headers through setters and packs them into an
 * Android Bundle under the three public key constants, so a receiver reads each value back with
 * the same key.
 */
package in.dortarix.juspaysafe;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * What the secure browser opens: the URL, the form data to post to it, and extra headers.
 */
public class BrowserParams {
    public static final String URL = "url";
    public static final String POST_DATA = "postData";
    public static final String CUSTOM_HEADERS = "customHeaders";

    private String url;
    private String postData;
    private Map<String, String> customHeaders;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public void setCustomHeaders(Map<String, String> customHeaders) {
        this.customHeaders = customHeaders;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(POST_DATA, postData);
        if (customHeaders != null) {
            // The headers are copied into a HashMap because putSerializable needs a Serializable
            // value and a Map need not be one; with no headers set the key is left out of the
            // bundle.
            bundle.putSerializable(CUSTOM_HEADERS, new HashMap<>(customHeaders));
        }
        return bundle;
    }
}
