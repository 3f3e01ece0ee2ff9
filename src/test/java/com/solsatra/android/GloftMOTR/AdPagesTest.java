/*
 * Robolectric tests that run the game's ad pages against a local AdServer, serving stub inventory
 * on port 8710, started before each test and stopped after it. They cover the demo timer ending
 * with an interstitial over the game, where back ends both. They also cover the interstitial's
 * store, page and close links, the video page's JavaScript bridge playing clips and calling the
 * page's callbacks, and a link: URL opened where the server redirects it.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.VideoView;

import ads.AdServer;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdPagesTest {
    /**
     * Base URL of the launcher pages the local server serves.
     */
    private static final String PAGES = "http://127.0.0.1:8710/pages/launcher/";
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        // The port must match PAGES and the clip URLs used below.
        server = new AdServer(8710, new File("stubs/ads/inventory"));
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts an activity with the page URL in its EXTRA_URL extra and runs it through the full
     * setup lifecycle.
     */
    private static <T extends Activity> ActivityController<T> page(Class<T> type, String url) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(AdServerInterstitial.EXTRA_URL, url)).setup();
    }

    @Test
    public void withAdsTheDemoEndShowsTheInterstitialOverTheGameAndBackEndsTheDemo() {
        // Static state must be set before the game activity is built. useAdsInDemo makes the end
        // of the demo show the interstitial.
        Logger.setContext(RuntimeEnvironment.getApplication());
        Start.smsModel = new SMSModel();
        SMSModel.useAdsInDemo = true;
        // As the launcher sets it: the JAD properties are in res/raw/content.txt.
        javax.microedition.midlet.MIDlet.propertiesInRaw = true;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        // Advancing the main looper by the demo's length fires the demo's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SMSModel.getDemoTimeMs()));
        Intent shown = shadowOf(game).getNextStartedActivity();
        assertEquals(AdServerInterstitial.class.getName(), shown.getComponent().getClassName());
        // The game stays open while the ad covers it.
        assertFalse(game.isFinishing());
        AdServerInterstitial ad = Robolectric.buildActivity(AdServerInterstitial.class, shown).setup().get();
        assertEquals(PAGES + "interstitial.html", shadowOf(ad.webView).getLastLoadedUrl());

        // Back on the ad finishes the ad, then the game with RESULT_OK.
        ad.onBackPressed();
        assertTrue(ad.isFinishing());
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
    }

    @Test
    public void theStoreLinkOpensTheTStoreOrSaysItIsNotInstalledAndTheCloseCallCloses() {
        AdServerInterstitial ad = page(AdServerInterstitial.class, PAGES + "interstitial.html").get();
        // With no store app installed, the link shows a toast, starts nothing and still closes the
        // ad.
        shadowOf(ad.webView).getWebViewClient().shouldOverrideUrlLoading(ad.webView, "skt:0000000001");
        assertEquals("T store application not installed...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ad).getNextStartedActivity());
        assertTrue(ad.isFinishing());

        ComponentName store = new ComponentName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering the store activity with a VIEW filter lets the same link resolve to it.
        packages.addActivityIfNotPresent(store);
        packages.addIntentFilterForActivity(store, new IntentFilter(Intent.ACTION_VIEW));
        ad = page(AdServerInterstitial.class, PAGES + "interstitial.html").get();
        shadowOf(ad.webView).getWebViewClient().shouldOverrideUrlLoading(ad.webView, "skt:0000000001");
        Intent opened = shadowOf(ad).getNextStartedActivity();
        assertEquals(store, opened.getComponent());
        // The part after the scheme is passed on as the PRODUCT_ID extra.
        assertEquals("0000000001", opened.getStringExtra("PRODUCT_ID"));
        assertTrue(ad.isFinishing());

        // Its other links open in the video page; its close call closes it.
        ad = page(AdServerInterstitial.class, PAGES + "interstitial.html").get();
        // A plain page link starts the video page with that URL as its extra, and the interstitial
        // stays open.
        shadowOf(ad.webView).getWebViewClient().shouldOverrideUrlLoading(ad.webView, PAGES + "videos.html");
        opened = shadowOf(ad).getNextStartedActivity();
        assertEquals(AdServerVideos.class.getName(), opened.getComponent().getClassName());
        assertEquals(PAGES + "videos.html", opened.getStringExtra(AdServerInterstitial.EXTRA_URL));
        assertFalse(ad.isFinishing());
        // The close: call finishes the ad.
        shadowOf(ad.webView).getWebViewClient().shouldOverrideUrlLoading(ad.webView, "close:");
        assertTrue(ad.isFinishing());
    }

    @Test
    public void thePagesVideoPlaysAndEndsWithThePagesCallbacks() throws Exception {
        ActivityController<AdServerVideos> controller = page(AdServerVideos.class, PAGES + "videos.html");
        AdServerVideos videos = controller.get();
        WebView page = videos.webView;
        // The page's JavaScript interface is registered under the name AdServer.
        AdServerVideosJSInterface bridge = (AdServerVideosJSInterface) shadowOf(page).getJavascriptInterface("AdServer");

        // Arguments are the clip URL, the failure callback, the done callback and an exit-button
        // image URL, left empty here.
        bridge.playVideo("http://127.0.0.1:8710/clip.mp4", "videoFailed", "videoDone", "");
        VideoView video = videos.videoView;
        assertEquals("http://127.0.0.1:8710/clip.mp4", shadowOf(video).getVideoURIString());
        ViewGroup content = videos.findViewById(android.R.id.content);
        // While the clip plays, the video layout replaces the page as the content's first child.
        assertSame(videos.videoLayout, content.getChildAt(0));
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Preparing hides the loading dialog. Completion calls the done callback and puts the page
        // back.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertFalse(loading.isShowing());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("javascript:videoDone()", shadowOf(page).getLastLoadedUrl());
        assertFalse(videos.videoPlaying);
        assertSame(page, content.getChildAt(0));

        // Again, left by the exit button that the page's image makes.
        bridge.playVideo("http://127.0.0.1:8710/clip.mp4", "videoFailed", "videoDone", "http://127.0.0.1:8710/close.png");
        // With an image URL given, the exit button is the layout's second child.
        ImageButton exit = (ImageButton) videos.videoLayout.getChildAt(1);
        // The button's drawable comes from the image the server serves, whose width is checked
        // here.
        assertEquals(16, exit.getDrawable().getIntrinsicWidth());
        long now = SystemClock.uptimeMillis();
        // A full tap on the exit button ends playback through the failure callback, not the done
        // one.
        exit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        exit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("javascript:videoFailed()", shadowOf(page).getLastLoadedUrl());
        assertFalse(videos.videoPlaying);

        // Back in front after a pause, the page hears it once the screen is unlocked.
        controller.pause();
        // Pausing the activity tells the page through onPause().
        assertEquals("javascript:onPause()", shadowOf(page).getLastLoadedUrl());
        controller.resume();
        // onResume() reaches the page later than the resume call. The loop sleeps and drains the
        // main looper until it arrives, giving up after about 2 s.
        for (int i = 0; i < 100 && !"javascript:onResume()".equals(shadowOf(page).getLastLoadedUrl()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("javascript:onResume()", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aLinkOfTheVideoPageOpensWhereTheAdServerRedirectsIt() throws Exception {
        AdServerVideos videos = page(AdServerVideos.class, PAGES + "videos.html").get();
        // The link: prefix is claimed by the page's client. The target is fetched from the server,
        // and the redirect it returns is what gets opened.
        assertTrue(shadowOf(videos.webView).getWebViewClient().shouldOverrideUrlLoading(videos.webView,
                "link:http://127.0.0.1:8710/store"));
        Intent opened = null;
        // The activity starts only after the server answers, so the test polls for it.
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(20);
            opened = shadowOf(videos).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened intent is a VIEW of the market details URL that the server redirected to.
        assertEquals("market://details?id=com.solsatra.android.GloftMOTR", opened.getDataString());
    }
}
