/*
 * Per-file record for a cache entry: the download URL, the expected hash, the in-flight
 * DownloadRequest or null, and the retry count.
 */
package com.solsatra.glads.cache;

final class CacheFile {
    String url;
    String hash;
    DownloadRequest request;
    int retries;

    CacheFile(CacheEntry entry, String url, String hash) {
        this.url = url;
        this.hash = hash;
        request = null;
        retries = 0;
    }
}
