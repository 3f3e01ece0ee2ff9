package com.solsatra.glads;

/**
 * The two kinds of cached ads.
 */
public final class AdType {
    public static final int BANNER = 0;
    public static final int FULLSCREEN = 1;
}
