package com.solsatra.android.GloftMOTR.S800x480;

public final class Point2 {
    /**
     * Each instance gets its own offset vector, and x and y start at zero.
     */
    public Point2() {
        y = 0.0F;
        x = 0.0F;
        offset = new Vec2();
    }

    public float y;
    public float x;
    public Vec2 offset;
}
