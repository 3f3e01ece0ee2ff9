/*
 * Robolectric tests that drive the ad manager's static entry points against a local AdServer on
 * port 8710 serving stubs/ads/inventory. They check what reaches the WebViews, the app's files
 * directory, the started intents and the log lines under the GLOT tag. setUp registers an
 * activity's FrameLayout with DisplayConfig as the banner container, so the banner the library
 * adds appears as that container's child. Most tests call startAds, which clears the manager's
 * initialized flag before init, and then poll with waitFor, which idles the main looper and sleeps
 * between checks so that posted work and other threads can finish.
 */
package com.solsatra.glads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.solsatra.android.wrapper.DisplayConfig;
import com.solsatra.glads.cache.CacheManager;
import com.solsatra.glads.cache.FileStore;
import com.solsatra.glads.mraid.MRAIDView;
import com.solsatra.glads.proxy.ProxyInstaller;

import ads.AdServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(com.solsatra.android.GloftMOTR.MidpTestRunner.class)
public class AdManagerTest {
    /**
     * A new server is built and started for each test and stopped in tearDown.
     */
    private AdServer server;
    private Activity activity;
    /**
     * Registered as DisplayConfig's banner container; startAds waits until it has a child and
     * takes child 0 as the banner.
     */
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        server = new AdServer(8710, new File("stubs/ads/inventory"));
        server.start();
        // setup() takes the activity through create, start and resume, so its content view and its
        // files and cache directories are usable before the ads attach.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        DisplayConfig.setContext(activity);
        DisplayConfig.setBannerContainer(container);
        // As the launcher sets it: the JAD properties are in res/raw/content.txt.
        javax.microedition.midlet.MIDlet.propertiesInRaw = true;
    }

    @After
    public void tearDown() {
        server.stop();
        // The two caches and MIDlet.activity are static, so they are cleared here to keep one
        // test's caches and activity out of the next; tests that want events logged set
        // MIDlet.activity again themselves.
        CacheManager.fullscreenCache = null;
        CacheManager.bannerCache = null;
        javax.microedition.midlet.MIDlet.activity = null;
    }

    /**
     * Polls done up to 300 times, idling the main looper and sleeping 50 ms each round, about 15 s
     * in all. done is called once per round and once more in the final assertTrue, so it may act
     * as well as check, which the offline tests use; a condition still false after the last round
     * fails the test.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /** Starts the ad library as the game's activity does, once per test, and waits for the banner. */
    private MRAIDView startAds() throws Exception {
        // initialized is a private static of AdManager, so reflection with a null target can clear
        // it; this runs before init so that init does not see the value the previous test left.
        Field initialized = AdManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        AdManager.init();
        // The banner view shows up only after init, so the test waits for the container's first
        // child and then casts it to MRAIDView.
        waitFor(() -> container.getChildCount() > 0);
        return (MRAIDView) container.getChildAt(0);
    }

    @Test
    public void initShowsTheServersBannerPageAndPrefetchesThePages() throws Exception {
        MRAIDView banner = startAds();

        // The banner page is loaded as data with the server's root as base URL, so relative
        // references such as banner.png resolve against the server.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(banner).getLastLoadDataWithBaseURL();
        assertEquals("http://127.0.0.1:8710/", page.baseUrl);
        assertTrue(page.data.contains("<img src=\"banner.png\""));
        assertTrue(banner.getTag() instanceof FrontOrderTag);
        File files = activity.getFilesDir();
        // Prefetched pages land at glads/offline/<banners or fullscreen>/<id>/<id>_0.html under
        // filesDir; b1 and f1 come from the inventory the server hands out.
        waitFor(() -> new File(files, "glads/offline/banners/b1/b1_0.html").exists()
                && new File(files, "glads/offline/fullscreen/f1/f1_0.html").exists());
        assertEquals(FileStore.cacheDir(), activity.getCacheDir().getAbsolutePath());
    }

    @Test
    public void pauseAndResumeScriptsReachTheBannerPage() throws Exception {
        MRAIDView banner = startAds();

        // pause makes the banner load javascript:onPause(); idling the main looper first lets a
        // load posted there run before the last loaded URL is read.
        AdManager.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onPause()", shadowOf(banner).getLastLoadedUrl());

        // Pages resume once a full-screen ad has been shown.
        AdManager.setFullScreenAdState(1, false);
        AdManager.setFullScreenAdState(2, false);
        AdManager.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onResume()", shadowOf(banner).getLastLoadedUrl());
    }

    @Test
    public void aBannerClickIsTrackedInTheEngineAndOpensTheLink() throws Exception {
        // Set before startAds so that tracked events are logged;
        // noEventReachesTheEngineWhileNoGameRuns shows that nothing is logged while this is null.
        javax.microedition.midlet.MIDlet.activity = activity;
        MRAIDView banner = startAds();
        WebViewClient page = shadowOf(banner).getWebViewClient();
        page.onPageFinished(banner, "http://127.0.0.1:8710/");

        // The trackData query names creative 101, campaign 7 and location 3; the open URL that
        // follows is percent-encoded and must arrive decoded.
        page.shouldOverrideUrlLoading(banner, "mraid://trackData?creativeId=101&campaignId=7&locationId=3");
        page.shouldOverrideUrlLoading(banner, "mraid://open?url=http%3A%2F%2F127.0.0.1%3A8710%2Fstore");

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("GLOT");
        // The last GLOT line is the click. Only its fixed prefix is compared, which holds location
        // 3 and creative 101 from trackData, and the fields after it are left unchecked.
        String click = events.get(events.size() - 1).msg;
        assertTrue(click, click.startsWith("165062: ingame|N/A|165064|N/A|0|3|182344|101|"));
        // The click opens the store link as an ACTION_VIEW intent from the activity, which
        // Robolectric records instead of launching.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:8710/store", link.getDataString());
    }

    @Test
    public void noEventReachesTheEngineWhileNoGameRuns() {
        ShadowLog.clear();
        AdManager.onAudioFocusGained();
        assertTrue(ShadowLog.getLogsForTag("GLOT").isEmpty());

        javax.microedition.midlet.MIDlet.activity = activity;
        AdManager.onAudioFocusLost();
        // Once MIDlet.activity is set, the same kind of call is logged, and the whole line is
        // compared exactly.
        assertEquals("209296: 0|209298", ShadowLog.getLogsForTag("GLOT").get(0).msg);
    }

    @Test
    public void offlinePrefetchStoresPagesWithTheirTagsAndDropsUnlistedOnes() throws Exception {
        startAds();
        // An id folder that the inventory does not list; the refresh has to delete it while it
        // writes the listed b2.
        File stale = new File(activity.getFilesDir(), "glads/offline/banners/old/old_0.html");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());
        File page = new File(activity.getFilesDir(), "glads/offline/banners/b2/b2_0.html");

        // Another fetch may hold the cache's single refresh: this one retries until it ran.
        waitFor(() -> {
            // Called inside the condition so that a fetch is tried again on every poll until one
            // of them runs.
            AdManager.startBannerOfflineConnection();
            return !stale.exists() && page.exists();
        });
        // Each stored page gets a sibling file of the same name with .tag in place of .html; the
        // page keeps the server's trackData call for creative 102.
        assertTrue(FileStore.readString(page.getPath()).contains("mraid.trackData(102, 7, 3)"));
        assertTrue(FileStore.readString(page.getPath().replace(".html", ".tag")).startsWith("\""));
        // The refresh also stores the server's banner.to setting under the glads section, which
        // reads back as the string 10.
        assertEquals("10", DeviceInfo.readConfig("glads", "banner.to"));
    }

    @Test
    public void anAssetThatIsNoObjectIsSkippedAndTheNextOneStored() throws Exception {
        // The arrays are built by hand. The first item of each is not a JSON object (a string in
        // one, JSON null in the other), and refreshCache must skip it and still store the item
        // after it.
        String pages = server.baseUrl() + "pages/";
        JSONArray banners = new JSONArray("[\"x\", {\"id\": \"b2\", \"URL\": \"" + pages + "banner/b2.html\"}]");
        JSONArray fullScreen = new JSONArray("[null, {\"id\": \"f1\", \"URL\": \"" + pages + "fullscreen/f1.html\"}]");
        File files = activity.getFilesDir();

        // Another fetch may hold a cache's single refresh: each call retries until it ran.
        waitFor(() -> {
            BannerCache.refreshCache(banners, 0);
            InterstitialCache.refreshCache(fullScreen, 0);
            return new File(files, "glads/offline/banners/b2/b2_0.html").exists()
                    && new File(files, "glads/offline/fullscreen/f1/f1_0.html").exists();
        });
    }

    /**
     * Common start for the full-screen tests: it waits for f1's page and asks the manager to show
     * it. It then builds GLAdFullScreen from the intent the game activity started, because
     * Robolectric only records that intent. The ad must be open and counted as showing.
     */
    private ActivityController<GLAdFullScreen> showFullScreenAd() throws Exception {
        startAds();
        waitFor(() -> new File(activity.getFilesDir(), "glads/offline/fullscreen/f1/f1_0.html").exists());
        assertTrue(AdManager.showFullScreenAd());
        Intent shown = shadowOf(activity).getNextStartedActivity();
        ActivityController<GLAdFullScreen> ad = Robolectric.buildActivity(GLAdFullScreen.class, shown).setup();
        assertFalse(ad.get().isFinishing());
        assertTrue(AdManager.isFullScreenAdShowing());
        return ad;
    }

    @Test
    public void aFullScreenAdStaysOverTheGameGetsItsScriptsAndBackClosesIt() throws Exception {
        ActivityController<GLAdFullScreen> screen = showFullScreenAd();
        GLAdFullScreen ad = screen.get();
        WebView page = GLAdFullScreen.webView;
        // The loaded page includes the GLAds.checkBackPressed hook, which
        // aPageThatTakesTheBackKeyClosesWithItsCloseCall calls through the JavaScript interface.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("GLAds.checkBackPressed"));

        // Losing window focus sends onPauseActive; only the activity's pause sends onPause.
        ad.onWindowFocusChanged(false);
        assertEquals("javascript:onPauseActive()", shadowOf(page).getLastLoadedUrl());
        screen.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onPause()", shadowOf(page).getLastLoadedUrl());
        screen.resume();
        waitFor(() -> "javascript:onResume()".equals(shadowOf(page).getLastLoadedUrl()));

        // When the page has made no claim on back, back sends onHide, finishes the activity and
        // clears the showing state.
        ad.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onHide()", shadowOf(page).getLastLoadedUrl());
        assertTrue(ad.isFinishing());
        assertFalse(AdManager.isFullScreenAdShowing());
    }

    @Test
    public void aPageThatTakesTheBackKeyClosesWithItsCloseCall() throws Exception {
        GLAdFullScreen ad = showFullScreenAd().get();
        WebView page = GLAdFullScreen.webView;
        ((GLAdFullScreen.JSInterface) shadowOf(page).getJavascriptInterface("GLAds")).checkBackPressed("true");

        ad.onBackPressed();
        assertEquals("javascript:onBackPressed()", shadowOf(page).getLastLoadedUrl());
        assertFalse(ad.isFinishing());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mraid://close");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void thePagesVideoPlaysOverItAndEndsWithThePagesCallback() throws Exception {
        showFullScreenAd();
        WebView page = GLAdFullScreen.webView;
        ((GLAdFullScreen.JSInterface) shadowOf(page).getJavascriptInterface("GLAds"))
                .playVideo("", "http://127.0.0.1:8710/clip.mp4", "videoDone", "");
        shadowOf(Looper.getMainLooper()).idle();
        // videoView is read after the main looper has idled, and the VideoView must hold the URL
        // exactly as passed to playVideo.
        VideoView video = GLAdFullScreen.videoView;
        assertEquals("http://127.0.0.1:8710/clip.mp4", shadowOf(video).getVideoURIString());

        // Completion calls the page function named by playVideo's third argument, clears
        // videoPlaying and takes the VideoView out, leaving rootLayout with one child.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("javascript:videoDone()", shadowOf(page).getLastLoadedUrl());
        assertFalse(GLAdFullScreen.videoPlaying);
        assertEquals(1, GLAdFullScreen.rootLayout.getChildCount());
    }

    @Test
    public void aVastAdReportsStartPauseSkipAndClose() throws Exception {
        javax.microedition.midlet.MIDlet.activity = activity;
        startAds();
        File pages = new File(activity.getFilesDir(), "glads/offline/fullscreen");
        waitFor(() -> new File(pages, "v1/v1_0.html").exists());
        // Deleting the stored f1 and m1 pages makes showFullScreenAd pick v1.
        DisplayConfig.deleteRecursive(pages + "/f1");
        DisplayConfig.deleteRecursive(pages + "/m1");
        ShadowLog.clear();

        assertTrue(AdManager.showFullScreenAd());
        // The player is a VideoView added last to the game activity's content view, not a separate
        // activity.
        ViewGroup content = activity.findViewById(android.R.id.content);
        VideoView video = (VideoView) content.getChildAt(content.getChildCount() - 1);
        // The prepare callback, a click and a back key-up drive the player; each leaves a GLOT
        // line.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        video.performClick();
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        StringBuilder events = new StringBuilder();
        // Each line has the form "id: field|field|..."; the loop keeps fields 2, 6 and 7 after the
        // colon, so the expected string holds one triple per event, four in log order.
        for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("GLOT")) {
            String[] values = event.msg.split(": ")[1].split("\\|");
            events.append(values[2]).append('/').append(values[6]).append('/').append(values[7]).append(' ');
        }
        assertEquals("165063/0/201 165064/165067/201 165064/165066/201 165064/165068/201 ", events.toString());
        assertEquals(-1, content.indexOfChild(video));
        assertFalse(AdManager.isFullScreenAdShowing());
    }

    @Test
    public void aStoredVastAdIsNotPlayedBeforeTheAdsStart() throws Exception {
        // bannerView is set to null by reflection so the manager looks not started. v1's page is
        // copied straight into the offline folder, so a stored VAST ad exists without any fetch.
        Field banner = AdManager.class.getDeclaredField("bannerView");
        banner.setAccessible(true);
        banner.set(null, null);
        AdManager.setFullScreenAdState(2, false);
        File page = new File(activity.getFilesDir(), "glads/offline/fullscreen/v1/v1_0.html");
        page.getParentFile().mkdirs();
        Files.copy(new File("stubs/ads/inventory/fullscreen/v1.html").toPath(), page.toPath());

        AdManager.showFullScreenAd();
        assertFalse(AdManager.isFullScreenAdShowing());
    }

    @Test
    public void anMraidAdShowsOverTheGameServesItsBridgeTracksAndClosesItself() throws Exception {
        javax.microedition.midlet.MIDlet.activity = activity;
        startAds();
        File pages = new File(activity.getFilesDir(), "glads/offline/fullscreen");
        waitFor(() -> new File(pages, "m1/m1_0.html").exists());
        // Deleting f1 makes showFullScreenAd pick the stored MRAID page m1.
        DisplayConfig.deleteRecursive(pages + "/f1");

        assertTrue(AdManager.showFullScreenAd());
        // The interstitial's MRAIDView is read from a static of MRAIDFullScreen; after the idle it
        // must be the banner container's last child, so it sits above the banner.
        MRAIDView ad = MRAIDFullScreen.interstitial.mraidView;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(container.getChildCount() - 1, container.indexOfChild(ad));
        assertTrue(AdManager.isFullScreenAdActive());
        WebViewClient page = shadowOf(ad).getWebViewClient();
        // The client answers the mraid.js request itself with a text/javascript response.
        assertEquals("text/javascript", page.shouldInterceptRequest(ad, "http://127.0.0.1:8710/mraid.js").getMimeType());
        page.shouldOverrideUrlLoading(ad, "mraid://trackData?creativeId=301&campaignId=7&locationId=4");
        page.shouldOverrideUrlLoading(ad, "mraid://open?url=http%3A%2F%2F127.0.0.1%3A8710%2Fstore");
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("GLOT");
        String click = events.get(events.size() - 1).msg;
        // The click line carries location 4 and creative 301 from this ad's trackData. Its last
        // field, the seconds on screen, is 0 because the click follows the show at once.
        assertTrue(click, click.contains("|165064|N/A|182345|4|165066|301|"));
        assertTrue("seconds on screen: " + click, click.endsWith("|0"));
        assertEquals("http://127.0.0.1:8710/store", shadowOf(activity).getNextStartedActivity().getDataString());

        // Close takes effect without an idle: the view is gone and the showing state is cleared by
        // the time the call returns.
        page.shouldOverrideUrlLoading(ad, "mraid://close");
        assertEquals(-1, container.indexOfChild(ad));
        assertFalse(AdManager.isFullScreenAdShowing());
    }

    @Test
    public void theProxyIsBypassedForPlainHttpOnly() throws Exception {
        ProxySelector before = ProxySelector.getDefault();
        // With http.proxyHost set a proxy is configured, yet the installed selector must answer
        // NO_PROXY for a plain http URI and must be a new default.
        System.setProperty("http.proxyHost", "127.0.0.1");
        try {
            ProxyInstaller.install();
            assertEquals(Proxy.NO_PROXY, ProxySelector.getDefault().select(new URI("http://127.0.0.1:8710/")).get(0));
            assertFalse(ProxySelector.getDefault() == before);
        } finally {
            // Clearing the property and putting the old selector back keeps these JVM-wide
            // settings out of later tests.
            System.clearProperty("http.proxyHost");
            ProxySelector.setDefault(before);
        }
    }
}
