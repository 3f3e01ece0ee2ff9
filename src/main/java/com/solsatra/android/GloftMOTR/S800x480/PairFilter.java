package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Decides whether two shapes may touch.
 */
public interface PairFilter {
    boolean collides(FilterData filterData, FilterData filterData2);
}
