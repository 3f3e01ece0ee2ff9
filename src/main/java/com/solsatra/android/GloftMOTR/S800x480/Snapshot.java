package com.solsatra.android.GloftMOTR.S800x480;

public final class Snapshot {
    public int kind;
    public Features data;

    public Snapshot() {
        kind = 0;
        data = new Features();
    }

    /**
     * data gets its own Features instance instead of sharing other's.
     */
    public Snapshot(Snapshot other) {
        kind = other.kind;
        data = new Features(other.data);
    }
}
