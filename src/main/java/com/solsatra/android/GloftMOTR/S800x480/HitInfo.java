package com.solsatra.android.GloftMOTR.S800x480;

public final class HitInfo {

    public int aIndices[];
    public int bIndices[];
    int firstHit;
    int hitCount;
    Object tag;

    public HitInfo() {
        aIndices = new int[2];
        bIndices = new int[2];
        aIndices[0] = bIndices[0] = 0;
        aIndices[1] = bIndices[1] = 0;
        // Integer.MAX_VALUE means no hit yet; hasHit() tests for it.
        firstHit = 0x7fffffff;
        hitCount = 0;
    }

    public final boolean hasHit() {
        return firstHit != 0x7fffffff;
    }
}
