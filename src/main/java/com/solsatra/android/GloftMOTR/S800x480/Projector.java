package com.solsatra.android.GloftMOTR.S800x480;

/**
 * A 2x2 rotation, kept as the cosine and sine of its angle.
 */
public final class Projector {
    public float cos = 1.0F;
    public float sin = 0.0F;

    public Projector() {
    }

    public final void setAngle(float angle) {
        cos = FloatMath.cos(angle);
        sin = FloatMath.sin(angle);
    }

    /**
     * out = r * v; out may be v.
     */
    public static void rotate(Vec2 out, Projector r, Vec2 v) {
        float x = r.cos * v.vecX - r.sin * v.vecY;
        out.vecY = r.sin * v.vecX + r.cos * v.vecY;
        out.vecX = x;
    }

    /**
     * out = transpose(r) * v, the inverse rotation; out may be v.
     */
    public static void rotateBack(Vec2 out, Projector r, Vec2 v) {
        float x = r.cos * v.vecX + r.sin * v.vecY;
        out.vecY = -r.sin * v.vecX + r.cos * v.vecY;
        out.vecX = x;
    }
}
