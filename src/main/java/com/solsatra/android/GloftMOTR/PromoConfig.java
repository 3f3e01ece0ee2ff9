package com.solsatra.android.GloftMOTR;

/**
 * The try-and-buy promotion mode; 17 when the build runs no promotion.
 */
public final class PromoConfig {
    public static int mode = 0;
}
