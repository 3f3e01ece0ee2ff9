/*
 * Finds by reflection where a WebView keeps its WebViewClient, so that the current client can be
 * read from any WebView. The first constructor builds a probe WebView with a known client and
 * searches its fields breadth-first for that exact instance. The resulting path goes into a static
 * cache, and later constructors reuse it. find applies the cached path to a real WebView and
 * reports OKAY with the client, which may be null. It reports FAIL when no path is cached or when
 * the path leads to something that is not a client.
 */
package com.gardevik.sdk.client;

import android.content.Context;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardevik.sdk.client.internal.util.ClientResult;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

final class WebViewClientFinder implements ClientFinder {
    private static final AtomicReference cache = new AtomicReference();

    WebViewClientFinder(Context context) {
        if (cache.get() == null) {
            WebView webView = new WebView(context);
            WebViewClient client = new WebViewClient();
            webView.setWebViewClient(client);
            ClientPath path = findClientPath(webView, client);
            // compareAndSet keeps the first result when two constructors race, and once the cache
            // is set, later constructors skip the search entirely.
            cache.compareAndSet(null, ClientResult.ofPath(path));
        }
    }

    // Breadth-first search through the WebView's fields for the path that leads to its WebViewClient.
    private ClientPath findClientPath(WebView webView, WebViewClient client) {
        // Step budget: each polled node costs one, and each field after the first within a node
        // costs one more, so a node with 3 fields uses 3 of the 250 steps.
        int discoveryCount = 250;
        Set visitedFieldPaths = new HashSet();
        Queue discoveredFieldPaths = new LinkedList();
        discoveredFieldPaths.add(new FieldPath(this, new Field[0], webView));
        int current = 0;
        while (!discoveredFieldPaths.isEmpty() && current < discoveryCount) {
            current++;
            FieldPath currentPath = (FieldPath) discoveredFieldPaths.poll();
            // Skips values that were already expanded; because FieldPath equality is by value,
            // cycles in the object graph stop here.
            if (!visitedFieldPaths.contains(currentPath)) {
                visitedFieldPaths.add(currentPath);
                Map<Field, Object> goodFields = collectFields(currentPath.value);
                boolean hasNested = false;
                for (Field f : goodFields.keySet()) {
                    if (current >= discoveryCount) {
                        break;
                    }
                    if (hasNested) {
                        current++;
                    }
                    hasNested = true;
                    Object value = goodFields.get(f);
                    FieldPath newPath = new FieldPath(this, currentPath.path, f, value);
                    // Requires the exact probe instance in a field whose declared type is
                    // WebViewClient or a subclass, so a field typed more widely that happens to
                    // hold the client is not chosen.
                    if (value == client && WebViewClient.class.isAssignableFrom(f.getType())) {
                        return new ClientPath(this, WebViewClient.class, newPath.path);
                    } else if (!(value == null || (value instanceof OpaqueFieldMarker) || newPath.path.length >= 5)) {
                        discoveredFieldPaths.add(newPath);
                    }
                }
            }
        }
        // Null when the queue empties or the budget runs out before a match.
        return null;
    }

    private Object readField(Object object, Field field) {
        Object value;
        // The original accessible flag is saved so the finally block can restore it whether the
        // read succeeds or not.
        boolean isAccessible = field.isAccessible();
        try {
            field.setAccessible(true);
            value = field.get(object);
        } catch (IllegalAccessException | RuntimeException e) {
            // An unreadable field yields a marker rather than an exception, so one bad field does
            // not abort the search.
            value = new OpaqueFieldMarker(this, field);
        } finally {
            field.setAccessible(isAccessible);
        }
        return value;
    }

    private Map readFields(Object object, Set fields) {
        Map fieldValues = new HashMap();
        Iterator iterator = fields.iterator();
        while (iterator.hasNext()) {
            Field f = (Field) iterator.next();
            fieldValues.put(f, readField(object, f));
        }
        return fieldValues;
    }

    private Map collectFields(Object object) {
        Set fields = new HashSet();
        // Only fields declared by the object's own class are scanned; inherited fields are not.
        for (Field f : object.getClass().getDeclaredFields()) {
            Class fieldType = f.getType();
            if (!fieldType.isPrimitive()) {
                String name;
                // Types with no package give an empty name and are kept; every java.lang type,
                // including Object and String, is dropped along with primitives.
                Package fieldPackage = fieldType.getPackage();
                if (fieldPackage != null) {
                    name = fieldPackage.getName();
                } else {
                    name = "";
                }
                if (name == null || !name.equals("java.lang")) {
                    fields.add(f);
                }
            }
        }
        return readFields(object, fields);
    }

    @Override
    public final Pair find(WebView webView) {
        ResultCode code;
        ClientResult result;
        ClientResult cached = (ClientResult) cache.get();
        // Without a cached path, every WebView fails.
        if (cached.isPresent()) {
            Object found = ((ClientPath) cached.getResult()).extract(webView);
            // A null result is a success, meaning the WebView has no client to wrap; any other
            // object that is not a client means the path does not fit this WebView.
            if (found == null || (found instanceof WebViewClient)) {
                code = ResultCode.OKAY;
                result = ClientResult.success(found);
            } else {
                code = ResultCode.FAIL;
                result = ClientResult.failure();
            }
        } else {
            code = ResultCode.FAIL;
            result = ClientResult.failure();
        }
        return new Pair(code, result);
    }
}
