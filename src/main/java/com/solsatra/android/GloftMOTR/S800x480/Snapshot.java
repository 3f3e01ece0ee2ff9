package com.solsatra.android.GloftMOTR.S800x480;

public final class Snapshot {
    public int kind;
    public Features features;

    public Snapshot() {
        kind = 0;
        features = new Features();
    }

    /**
     * features gets its own Features instance instead of sharing other's.
     */
    public Snapshot(Snapshot other) {
        kind = other.kind;
        features = new Features(other.features);
    }
}
