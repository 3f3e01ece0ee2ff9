package com.solsatra.android.GloftMOTR.S800x480;

/**
 * A proxy slot of the broadphase: the index of its lower and upper edge on each axis, how many
 * axes overlapped in the current query (overlapCount) and the query stamp that last marked it.
 */
public final class HitInfo {

    public int lowerEdges[];
    public int upperEdges[];
    int overlapCount;
    int timeStamp;
    Object tag;

    public HitInfo() {
        lowerEdges = new int[2];
        upperEdges = new int[2];
        lowerEdges[0] = upperEdges[0] = 0;
        lowerEdges[1] = upperEdges[1] = 0;
        // Integer.MAX_VALUE marks a free slot; isInUse() tests for it.
        overlapCount = Integer.MAX_VALUE;
        timeStamp = 0;
    }

    public final boolean isInUse() {
        return overlapCount != Integer.MAX_VALUE;
    }
}
