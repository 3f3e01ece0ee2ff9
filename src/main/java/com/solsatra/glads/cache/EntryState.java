/*
 * Integer states for CacheEntry. isLoading covers REQUESTING_IDS and DOWNLOADING, and isFinished
 * covers DONE, EXPIRED and STOPPED, which leaves IDLE, READY and FAILED in neither.
 */
package com.solsatra.glads.cache;

final class EntryState {
    final static public int IDLE = 1;
    final static public int REQUESTING_IDS = 2;
    final static public int DOWNLOADING = 3;
    final static public int READY = 4;
    final static public int FAILED = 5;
    final static public int DONE = 6;
    final static public int EXPIRED = 7;
    final static public int STOPPED = 8;
}
