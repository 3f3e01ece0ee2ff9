package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Definition of a distance joint (ContactSolver): an anchor on each body, in body coordinates,
 * held length apart.
 */
public final class SolverDef extends JointDef {
    public Vec2 localAnchorA = new Vec2();
    public Vec2 localAnchorB = new Vec2();
    public float length = 1.0F;

    public SolverDef() {
    }
}
