package com.solsatra.android.GloftMOTR.S800x480;

/**
 * A contact point, in world coordinates, with its normal and the two shapes. The vectors are
 * allocated once, so callers copy values into them.
 */
public final class ContactPair {

    public FilterData shapeA;
    public FilterData shapeB;
    public Vec2 point;
    public Vec2 normal;

    public ContactPair() {
        point = new Vec2();
        normal = new Vec2();
    }
}
