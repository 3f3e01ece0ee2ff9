package com.solsatra.android.GloftMOTR.S800x480;

/**
 * A body's frame: position (posX, posY) and rotation. It maps points between body and world
 * coordinates.
 */
public final class Vector2 {
    public float posX;
    public float posY;
    public Projector rotation = new Projector();

    public Vector2() {
    }

    public final void setPosition(Vec2 v) {
        posX = v.vecX;
        posY = v.vecY;
    }

    public final void copyPositionTo(Vec2 v) {
        v.vecX = posX;
        v.vecY = posY;
    }

    public final void set(Vector2 other) {
        posX = other.posX;
        posY = other.posY;
        rotation.cos = other.rotation.cos;
        rotation.sin = other.rotation.sin;
    }

    /**
     * out = position + rotation * v: a body point in world coordinates; out may be v.
     */
    public static void toWorld(Vec2 out, Vector2 xf, Vec2 v) {
        Projector.rotate(out, xf.rotation, v);
        out.vecX += xf.posX;
        out.vecY += xf.posY;
    }

    /**
     * The inverse of toWorld: a world point in body coordinates; out may be v.
     */
    public static void toLocal(Vec2 out, Vector2 xf, Vec2 v) {
        out.vecX = v.vecX - xf.posX;
        out.vecY = v.vecY - xf.posY;
        Projector.rotateBack(out, xf.rotation, out);
    }
}
