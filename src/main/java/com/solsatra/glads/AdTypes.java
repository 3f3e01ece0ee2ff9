package com.solsatra.glads;

/**
 * Event labels of the 165062 ad events.
 */
final class AdTypes {
    static int bannerLabel = 182344;
    static int skipType = 165066;
    static int pauseType = 165067;
    static int closeType = 165068;
}
