/*
 * Robolectric tests of a viewability session that scripts its WebView. The session posts its
 * context as JSON when a view is attached and posts native view states only once a view exists.
 * The tree helpers compare nodes by rectangle and id.
 */
package com.miderix.sdk.viewability.internal.session.context.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.miderix.sdk.viewability.internal.session.context.AdSessionContext;
import com.miderix.sdk.viewability.internal.walking.AvidTreeWalker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewSessionTest {
    @Test
    public void sessionPostsItsContextAndViewStatesToThePage() throws Exception {
        WebViewSession session = new WebViewSession(new AdSessionContext("s1"));
        // With no WebView yet, the state is dropped.
        session.sendNativeViewState("{}");

        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // With JavaScript enabled, attaching the view marks the context ready.
        webView.getSettings().setJavaScriptEnabled(true);
        session.setWebView(webView);
        assertTrue(session.contextReady);
        // The context is sent through evaluateJavascript as a JSON object holding the session id.
        assertEquals("setAvidAdSessionContext({\"sessionId\":\"s1\"})", shadowOf(webView).getLastEvaluatedJavascript());

        JSONObject tree = AvidTreeWalker.treeJson(AvidTreeWalker.rectJson(1, 2, 30, 40));
        session.sendNativeViewState(tree.toString());
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script.startsWith("setNativeViewState(") && script.endsWith(")"));
        // 19 is the length of "setNativeViewState(", so the substring is the bare JSON argument.
        // It is compared with sameNode rather than as a string.
        JSONObject sent = new JSONObject(script.substring(19, script.length() - 1));
        assertTrue(AvidTreeWalker.sameNode(tree.getJSONObject("rootView"), sent.getJSONObject("rootView")));

        // The same view again sends nothing; another view, without JavaScript, is not ready.
        session.setWebView(webView);
        // Attaching the same view again evaluates no new script.
        assertEquals(script, shadowOf(webView).getLastEvaluatedJavascript());
        WebView other = new WebView(RuntimeEnvironment.getApplication());
        session.setWebView(other);
        assertFalse(session.contextReady);
        // A new view still receives the context, but without JavaScript the context is not marked
        // ready.
        assertEquals("setAvidAdSessionContext({\"sessionId\":\"s1\"})", shadowOf(other).getLastEvaluatedJavascript());
    }

    @Test
    public void nodesMatchOnlyWithTheSameRectAndId() throws Exception {
        JSONObject node = AvidTreeWalker.rectJson(0, 0, 10, 10);
        JSONObject same = new JSONObject("{\"width\":10,\"height\":10}");
        // A node built from the rectangle (0, 0, 10, 10) matches a JSON object that gives only
        // width and height.
        assertTrue(AvidTreeWalker.sameNode(node, same));
        AvidTreeWalker.setAvidId(same, "a");
        // An id on only one side breaks the match.
        assertFalse(AvidTreeWalker.sameNode(node, same));
        // Moving y by 1 breaks the match too.
        assertFalse(AvidTreeWalker.sameNode(node, AvidTreeWalker.rectJson(0, 1, 10, 10)));
    }
}
