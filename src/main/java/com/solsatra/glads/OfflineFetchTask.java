package com.solsatra.glads;

/**
 * Prefetches the offline banner and full-screen pages at start-up.
 */
class OfflineFetchTask extends Thread {
    @Override
    public void run() {
        AdManager.startBannerOfflineConnection();
        AdManager.startFullScreenAdOfflineConnection();
    }
}
