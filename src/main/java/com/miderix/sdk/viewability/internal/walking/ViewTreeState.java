/*
 * Plain pair of a view's JSON node and whether that view is visible.
 */
package com.miderix.sdk.viewability.internal.walking;

import org.json.JSONObject;

public final class ViewTreeState {
    public JSONObject viewJson;
    public boolean isVisible;
}
