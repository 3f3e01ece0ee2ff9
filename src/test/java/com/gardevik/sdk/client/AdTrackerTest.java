/*
 * Robolectric tests for the ad SDK's web pieces. The first checks that a tracker's active flag
 * follows the lifecycle of the activity that owns its WebView. The second checks that the
 * JavaScript bridge refuses to install, and leaves the view as it was, when it cannot wrap the
 * view's client. The third checks how a bridge client chained with the app's client treats
 * prefixed command URLs, app URLs, plain links and finished pages.
 */
package com.gardevik.sdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {
    /**
     * Bridge stub that drops queued events and always reports ON, so command URLs get answered.
     */
    private static final EventBridge ON = new EventBridge() {
        public void enqueue(NativeEvent event) {
        }

        public BridgeState getState() {
            return BridgeState.ON;
        }
    };

    /**
     * Polls up to 100 times at 50 ms (about 5 s), because the tracker may turn active
     * asynchronously. The last reading is returned, so it gives false if the tracker never turned
     * active.
     */
    private static boolean activeWithin(IsActiveProvider provider) throws InterruptedException {
        for (int i = 0; i < 100 && !provider.isActive(); i++) {
            Thread.sleep(50);
        }
        return provider.isActive();
    }

    @Test
    public void trackerFollowsTheActivityOfItsWebView() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        WebView webView = new WebView(controller.get());
        controller.get().setContentView(webView);
        IsActiveProvider tracker = AdTrackerFactory.create(controller.get()).createTracker(webView);
        // Only this first check polls. The later ones expect the flag to change as soon as the
        // lifecycle call returns.
        assertTrue(activeWithin(tracker));

        // Pausing and stopping makes the tracker inactive, and starting and resuming makes it
        // active again.
        controller.pause().stop();
        assertFalse(tracker.isActive());
        controller.start().resume();
        assertTrue(tracker.isActive());

        // Destroying another activity leaves the tracked one followed.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        // Pausing the first activity still clears the flag, so the tracker stayed bound to it
        // after the other activity was destroyed.
        controller.pause();
        assertFalse(tracker.isActive());
    }

    @Test
    public void installBridgeLeavesTheWebViewWhenItCannotWrapItsClient() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        WebViewClient appClient = new WebViewClient();
        webView.setWebViewClient(appClient);
        JavaScriptBridge bridge = new JavaScriptBridge(activity.getApplicationContext(), ON);
        UrlCommandHandler handler = command -> new CommandResult("cb", command);

        // With JavaScript disabled on the view, installation reports false.
        assertFalse(bridge.installBridge("x", webView, handler));
        // Robolectric keeps the client in its shadow, out of the finder's reach, so it fails too.
        webView.getSettings().setJavaScriptEnabled(true);
        assertFalse(bridge.installBridge("x", webView, handler));
        // After both failures the app's client is still installed and no page was loaded.
        assertSame(appClient, shadowOf(webView).getWebViewClient());
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bridgeClientAnswersPrefixedCommandsAndMarksEachPage() {
        WebView webView = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
        WebViewClient appClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return url.startsWith("app:");
            }
        };
        // Answers any command with callback "cb" and the command's length as the argument, except
        // "quiet", which gets a null callback.
        UrlCommandHandler handler = command -> new CommandResult(command.equals("quiet") ? null : "cb", command.length() + "");
        // The app's client and the bridge client are chained, so each URL is offered to both.
        WebViewClient client = new DelegatingWebViewClient(appClient, new BridgeWebViewClient("x", handler, ON));

        assertTrue(client.shouldOverrideUrlLoading(webView, "x:ping"));
        // "ping" is 4 characters long, so the bridge loads javascript:cb(4).
        assertEquals("javascript:cb(4)", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "x:quiet"));
        // With a null callback nothing is loaded, so the last URL is still the one from ping,
        // though the command was still consumed.
        assertEquals("javascript:cb(4)", shadowOf(webView).getLastLoadedUrl());
        // The app's own client claims app: URLs.
        assertTrue(client.shouldOverrideUrlLoading(webView, "app:home"));
        // Neither client claims a plain link, so the WebView would load it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/"));
        client.onPageFinished(webView, "http://127.0.0.1/");
        // A finished page gets a script that sets a global flag only when it is not already set.
        assertEquals("javascript:window.__zMoatInit__ = window.__zMoatInit__ || true", shadowOf(webView).getLastLoadedUrl());

        // While the bridge is OFF, commands are still eaten but never answered.
        WebView offView = new WebView(webView.getContext());
        // A disabled bridge: the command is consumed but no script reaches the view.
        assertTrue(new BridgeWebViewClient("x", handler, new DisabledBridge()).shouldOverrideUrlLoading(offView, "x:ping"));
        assertNull(shadowOf(offView).getLastLoadedUrl());
    }
}
