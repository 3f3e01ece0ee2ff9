package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Told by the broadphase when two proxies begin or stop overlapping. The tags are the proxies'
 * FilterData.
 */
public interface PairCallback {
    /** Returns the object kept with the pair and handed back on removal. */
    Object pairAdded(Object tagA, Object tagB);

    void pairRemoved(Object tagA, Object tagB, Object pairData);
}
