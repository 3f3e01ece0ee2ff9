/*
 * Builds and compares JSON view nodes and tree snapshots. A node holds x, y, width and height and
 * may hold an id; a tree holds a millisecond timestamp and a root node. JSON errors are logged,
 * and the partly built object is still returned.
 */
package com.miderix.sdk.viewability.internal.walking;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvidTreeWalker {
    private static String[] attributeNames = {"x", "y", "width", "height"};

    public static boolean sameNode(JSONObject first, JSONObject second) {
        for (String attributeName : attributeNames) {
            // optInt gives 0 for a missing key, so a missing coordinate matches an explicit 0.
            if (first.optInt(attributeName) != second.optInt(attributeName)) {
                return false;
            }
        }
        // Missing ids compare as empty strings, so two nodes without ids match whenever their
        // rectangles match.
        return first.optString("id", "").equals(second.optString("id", ""));
    }

    public static void setAvidId(JSONObject node, String id) {
        try {
            // Overwrites any id already on the node.
            node.put("id", id);
        } catch (JSONException e) {
            android.support.a.a.Support.logError("AvidTreeWalker.walkViewTree(): error with setting avid id", e);
        }
    }

    public static JSONObject rectJson(int x, int y, int width, int height) {
        JSONObject rect = new JSONObject();
        try {
            rect.put("x", x);
            rect.put("y", y);
            rect.put("width", width);
            rect.put("height", height);
        } catch (JSONException e) {
            android.support.a.a.Support.logError("AvidTreeWalker.getTreeJSONObject(): error with creating getTreeJSONObject()", e);
        }
        return rect;
    }

    public static JSONObject treeJson(JSONObject rootView) {
        JSONObject tree = new JSONObject();
        long currentTimestamp = currentTimestamp();
        try {
            tree.put("timestamp", currentTimestamp);
            tree.put("rootView", rootView);
        } catch (JSONException e) {
            android.support.a.a.Support.logError("AvidTreeWalker.getTreeJSONObject(): error with creating getTreeJSONObject()", e);
        }
        return tree;
    }

    public static JSONObject emptyTreeJson() {
        // An empty tree is a root node with x, y, width and height all 0, stamped with the current
        // time.
        return treeJson(rectJson(0, 0, 0, 0));
    }

    public static long currentTimestamp() {
        // Milliseconds since the Unix epoch.
        return new Date().getTime();
    }
}
