package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Room for two contact states; count says how many are in use.
 */
public final class BodyList {

    public SweepState bodies[] = new SweepState[2];
    public Vec2 cache;
    public int count;

    public BodyList() {
        for (int i = 0; i < bodies.length; i++)
            bodies[i] = new SweepState();

        cache = new Vec2();
        count = 0;
    }

    /**
     * Shares the SweepState objects with the source; only cache gets its own copy.
     */
    public BodyList(BodyList bodylist) {
        System.arraycopy(bodylist.bodies, 0, bodies, 0, bodylist.bodies.length);
        cache = new Vec2();
        bodylist.cache.copyTo(cache);
        count = bodylist.count;
    }
}
