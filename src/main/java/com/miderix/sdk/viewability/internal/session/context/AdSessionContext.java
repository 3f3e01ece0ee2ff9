/*
 * Holds a session id and builds a new JSON object with it under the key sessionId each time
 * sessionContext is called.
 */
package com.miderix.sdk.viewability.internal.session.context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context of one ad session, sent to the ad's page as JSON.
 */
public final class AdSessionContext {
    private final String sessionId;

    public AdSessionContext(String sessionId) {
        this.sessionId = sessionId;
    }

    public final JSONObject sessionContext() {
        JSONObject context = new JSONObject();
        // If put fails, the error is logged and the object is returned without the key, never
        // null.
        try {
            context.put("sessionId", this.sessionId);
        } catch (JSONException e) {
            android.support.a.a.Support.logError("AdSessionContext.sessionContext(): error with creating the session context", e);
        }
        return context;
    }
}
