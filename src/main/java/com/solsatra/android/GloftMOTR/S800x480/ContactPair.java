package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Two filter data and two vectors allocated once, so callers copy values into them.
 */
public final class ContactPair {

    public FilterData bodyA;
    public FilterData bodyB;
    public Vec2 manifoldA;
    public Vec2 manifoldB;

    public ContactPair() {
        manifoldA = new Vec2();
        manifoldB = new Vec2();
    }
}
