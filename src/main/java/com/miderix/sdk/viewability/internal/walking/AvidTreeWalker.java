package com.miderix.sdk.viewability.internal.walking;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvidTreeWalker {
    private static String[] attributeNames = {"x", "y", "width", "height"};

    /**
     * Nodes match only if x, y, width, height and id are all equal. A missing number counts as 0
     * and a missing id as empty.
     */
    public static boolean sameNode(JSONObject jSONObject, JSONObject jSONObject2) {
        for (String attributeName : attributeNames) {
            if (jSONObject.optInt(attributeName) != jSONObject2.optInt(attributeName)) {
                return false;
            }
        }
        return jSONObject.optString("id", "").equals(jSONObject2.optString("id", ""));
    }

    /**
     * On a JSON error the error is logged and the object is left unchanged.
     */
    public static void setAvidId(JSONObject jSONObject, String str) {
        try {
            jSONObject.put("id", str);
        } catch (JSONException e) {
            android.support.a.a.Support.logError("AvidTreeWalker.walkViewTree(): error with setting avid id", e);
        }
    }

    /**
     * On a JSON error the error is logged, and the object may lack some of the four keys.
     */
    public static JSONObject rectJson(int i, int i2, int i3, int i4) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("x", i);
            jSONObject.put("y", i2);
            jSONObject.put("width", i3);
            jSONObject.put("height", i4);
        } catch (JSONException e) {
            android.support.a.a.Support.logError("AvidTreeWalker.getTreeJSONObject(): error with creating getTreeJSONObject()", e);
        }
        return jSONObject;
    }

    /**
     * Wraps a root view with the current time in milliseconds since the epoch.
     */
    public static JSONObject treeJson(JSONObject jSONObject) {
        JSONObject jSONObject2 = new JSONObject();
        long currentTimestamp = currentTimestamp();
        try {
            jSONObject2.put("timestamp", currentTimestamp);
            jSONObject2.put("rootView", jSONObject);
        } catch (JSONException e) {
            android.support.a.a.Support.logError("AvidTreeWalker.getTreeJSONObject(): error with creating getTreeJSONObject()", e);
        }
        return jSONObject2;
    }

    /**
     * A tree whose root has zero size at the origin.
     */
    public static JSONObject emptyTreeJson() {
        return treeJson(rectJson(0, 0, 0, 0));
    }

    public static long currentTimestamp() {
        return new Date().getTime();
    }
}
