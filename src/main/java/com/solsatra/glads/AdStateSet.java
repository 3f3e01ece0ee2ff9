package com.solsatra.glads;

/**
 * Result codes of an ad request.
 */
final class AdStateSet {
    static int STATE_DEFAULT = 0;
    static int failed = 1;
    static int errorState = 2;
}
