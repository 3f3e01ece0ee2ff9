/*
 * Holds the fullscreen and banner AdCache instances process-wide; both share one FileStore and
 * base URL. init creates them and starts a RefreshLoop thread that updates them, and each further
 * call to init starts another such thread. pause resets both caches once and sets a flag that only
 * resume clears, starting them again. The proxy selector is installed for their connections.
 */
package com.solsatra.glads.cache;

import com.solsatra.glads.AdType;
import com.solsatra.glads.proxy.ProxyInstaller;

final public class CacheManager {
    public static boolean fullscreenReady = false;
    public static boolean bannerReady = false;
    public static AdCache fullscreenCache = null;
    public static AdCache bannerCache = null;
    private static boolean paused = false;

    public static void init(final String baseUrl) {
        FileStore fs = new FileStore();
        fullscreenCache = new AdCache(AdType.FULLSCREEN, fs, baseUrl);
        bannerCache = new AdCache(AdType.BANNER, fs, baseUrl);
        fullscreenCache.start();
        bannerCache.start();
        ProxyInstaller.install();

        (new Thread(new RefreshLoop())).start();
    }

    public static void resume() {
        if (paused == true) {
            paused = false;
            ProxyInstaller.reinstall();
            if (fullscreenCache != null)
                fullscreenCache.start();
            if (bannerCache != null)
                bannerCache.start();
        }
    }

    public static void pause() {
        if (paused == false) {
            if(fullscreenCache!=null)
            fullscreenCache.reset();
            if(bannerCache!=null)
            bannerCache.reset();
            paused = true;
        }
    }

    /**
     * Does nothing before init.
     */
    public static void clearBannerExcept(String entryId) {
        if (bannerCache != null)
            bannerCache.clearExcept(entryId);
    }
}
