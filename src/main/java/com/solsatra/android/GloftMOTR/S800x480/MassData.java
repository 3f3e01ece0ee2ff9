package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Mass, rotational inertia and centre of mass of a shape or body definition.
 */
public final class MassData {
    /**
     * Each instance gets its own center vector, and mass and inertia start at zero.
     */
    public MassData() {
        inertia = 0.0F;
        mass = 0.0F;
        center = new Vec2();
    }

    public float inertia;
    public float mass;
    public Vec2 center;
}
