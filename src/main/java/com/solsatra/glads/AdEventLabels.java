package com.solsatra.glads;

/**
 * Event labels of the 165062 ad events.
 */
final class AdEventLabels {
    static int bannerLabel = 182344;
    static int skipLabel = 165066;
    static int pauseLabel = 165067;
    static int closeLabel = 165068;
}
