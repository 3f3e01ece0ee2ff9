package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Flags are only ever added here, and transformPoint returns a new vector with unchanged
 * coordinates unless overridden.
 */
public abstract class FlaggedShape {

    int flags;

    public FlaggedShape() {
        flags = 0;
    }

    public final void addFlags(int i) {
        flags |= i;
    }

    public void update(float f, float f1, float f2) {
    }

    public Vec2 transformPoint(Vec2 vec2) {
        return newVector(vec2.vecX, vec2.vecY);
    }

    public Vec2 newVector(float x, float y) {
        return new Vec2(x, y);
    }
}
