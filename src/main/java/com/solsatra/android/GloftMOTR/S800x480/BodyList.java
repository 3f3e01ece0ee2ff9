package com.solsatra.android.GloftMOTR.S800x480;

/**
 * A contact manifold: room for two points, count says how many are in use; normal points from
 * the first shape to the second.
 */
public final class BodyList {

    public SweepState points[] = new SweepState[2];
    public Vec2 normal;
    public int count;

    public BodyList() {
        for (int i = 0; i < points.length; i++)
            points[i] = new SweepState();

        normal = new Vec2();
        count = 0;
    }

    /**
     * Shares the SweepState objects with the source; only normal gets its own copy.
     */
    public BodyList(BodyList bodylist) {
        System.arraycopy(bodylist.points, 0, points, 0, bodylist.points.length);
        normal = new Vec2();
        bodylist.normal.copyTo(normal);
        count = bodylist.count;
    }
}
