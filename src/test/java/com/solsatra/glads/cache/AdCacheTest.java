/*
 * Tests AdCache for banners directly against the local AdServer, advancing it by calling update in
 * loops rather than through the ad manager. setUp builds a BANNER cache on the server's base URL,
 * starts it and pumps update until entries b1 and b2 are DONE. Every test therefore begins with
 * both entries written under cacheDir/glads/caches/banners. Tests read m_entries, m_state and the
 * entry fields directly.
 */
package com.solsatra.glads.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.solsatra.android.wrapper.DisplayConfig;
import com.solsatra.glads.AdType;

import ads.AdServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(com.solsatra.android.GloftMOTR.MidpTestRunner.class)
public class AdCacheTest {
    private AdServer server;
    private File dir;
    private AdCache cache;

    @Before
    public void setUp() throws Exception {
        server = new AdServer(8710, new File("stubs/ads/inventory"));
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayConfig.setContext(activity);
        FileStore.setRootView(new FrameLayout(activity));
        dir = new File(activity.getCacheDir(), "glads/caches/banners");
        cache = new AdCache(AdType.BANNER, new FileStore(), server.baseUrl());
        cache.start();
        runUntil(() -> state("b1") == EntryState.DONE && state("b2") == EntryState.DONE);
    }

    @After
    public void tearDown() {
        server.stop();
        CacheManager.bannerCache = null;
    }

    /**
     * Maps a missing entry to -1, so runUntil can wait for an id that has not appeared yet.
     */
    private int state(String id) {
        CacheEntry entry = (CacheEntry) cache.m_entries.get(id);
        return entry == null ? -1 : entry.state;
    }

    /**
     * Up to 400 rounds of update followed by a 25 ms sleep, about 10 s in all; the final
     * assertTrue fails the test if the condition never held.
     */
    private void runUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            cache.update();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    @Test
    public void entriesAreWrittenAndAnIdsRefreshKeepsThemButDeletesOtherFolders() throws Exception {
        File b1 = new File(dir, "b1");
        assertTrue(FileStore.readString(b1 + "/index.html").contains("mraid.trackData(101, 7, 3)"));
        assertEquals(new File("stubs/ads/inventory/files/banner.png").length(), new File(b1, "banner.png").length());
        assertTrue(FileStore.readString(b1 + "/__info").startsWith("600000 0 "));
        assertTrue(FileStore.readString(dir + "/__index").contains("b2\n"));

        File stale = new File(dir, "stale");
        assertTrue(stale.mkdirs());
        // Calling start again reloads the id list; the stale folder is not in it and gets deleted,
        // while b1's files stay.
        cache.start();
        runUntil(() -> !stale.exists());
        assertTrue(new File(b1, "index.html").exists() && new File(b1, "banner.png").exists());
    }

    @Test
    public void expiredEntriesAreRefreshedOldestFirst() {
        CacheEntry b1 = (CacheEntry) cache.m_entries.get("b1");
        CacheEntry b2 = (CacheEntry) cache.m_entries.get("b2");
        long now = System.currentTimeMillis();
        // Both are past their 600 s refresh time; the server allows one download at a time.
        b1.startTime = now - 700000;
        b2.startTime = now - 601000;

        // A single update starts only one refresh: b1, the older of the two start times, goes to
        // LOADING with a request, while b2 stays DONE.
        cache.update();

        assertEquals(EntryState.LOADING, b1.state);
        assertNotNull(b1.request);
        assertEquals(EntryState.DONE, b2.state);
    }

    @Test
    public void pausingClearsTheCacheAndResumingStartsItAgainFromTheFilesOnDisk() throws Exception {
        CacheManager.bannerCache = cache;
        // Pause then resume empties the in-memory entries, and one update reaches STATE_DONE with
        // none; further updates bring b1 back to DONE.
        CacheManager.pause();
        CacheManager.resume();
        cache.update();
        assertEquals(CacheState.STATE_DONE, cache.m_state);
        assertTrue(cache.m_entries.isEmpty());

        runUntil(() -> state("b1") == EntryState.DONE);
    }
}
