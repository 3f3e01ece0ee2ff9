/*
 * Integer states for CacheEntry. A new entry waits in LOADING until AdCache gives it a download slot
 * and its id request starts; READY then downloads its files, and DONE holds a complete entry.
 * isLoading covers a started LOADING, DOWNLOADING and READY, and isFinished covers DONE, EXPIRED
 * and STOPPED. UPDATE and REMOVE mark entries the server changed or dropped while pinned.
 */
package com.solsatra.glads.cache;

final class EntryState {
    final static public int IDLE = 1;
    final static public int LOADING = 2;
    final static public int DOWNLOADING = 3;
    final static public int READY = 4;
    final static public int FAILED = 5;
    final static public int DONE = 6;
    final static public int EXPIRED = 7;
    final static public int STOPPED = 8;
    final static public int UPDATE = 9;
    final static public int REMOVE = 10;
}
