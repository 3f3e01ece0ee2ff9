/*
 * Updates the fullscreen cache and then the banner cache about once a second, stopping only when
 * either CacheManager field is null. An interrupt just cuts that sleep short.
 */
package com.solsatra.glads.cache;

final class RefreshLoop implements Runnable {
    @Override
    public final void run() {
        while (CacheManager.fullscreenCache != null 
            && CacheManager.bannerCache != null) {

            CacheManager.fullscreenCache.update();
            CacheManager.bannerCache.update();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
    }
}
