/*
 * Abstract base with an int flag set that addFlags only ORs into; update does nothing here, and
 * transformPoint returns a new copy of the point made through newVector.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public abstract class FlaggedShape {

    int flags;

    public FlaggedShape() {
        flags = 0;
    }

    public final void addFlags(int added) {
        flags |= added;
    }

    public void update(float posX, float posY, float zoom) {
    }

    public Vec2 transformPoint(Vec2 point) {
        return newVector(point.vecX, point.vecY);
    }

    public Vec2 newVector(float x, float y) {
        return new Vec2(x, y);
    }
}
