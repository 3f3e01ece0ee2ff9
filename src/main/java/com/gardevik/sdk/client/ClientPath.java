package com.gardevik.sdk.client;

import android.webkit.WebView;

import java.lang.reflect.Field;

/**
 * The chain of fields that leads from a WebView to the client it holds.
 */
final class ClientPath {
    private final Field[] path;

    ClientPath(WebViewClientFinder finder, Class type, Field[] path) {
        this.path = path;
    }

    /**
     * Returns what the path reaches in this WebView: null when a link on the way is null, and the
     * object it stopped at when a field cannot be read there.
     */
    final Object extract(WebView webView) {
        Object value = webView;
        for (Field f : this.path) {
            if (value == null) {
                return null;
            }
            try {
                f.setAccessible(true);
                value = f.get(value);
            } catch (Exception e) {
                return value;
            }
        }
        return value;
    }
}
