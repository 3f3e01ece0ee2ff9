package com.solsatra.android.GloftMOTR.S800x480;

/**
 * A joint between two bodies. Each step the world calls solveVelocity once to prepare it (and
 * reapply last step's forces), applyWarmStart once per velocity iteration, then solvePosition
 * until it reports that the joint holds.
 */
public abstract class Drawable2 {
    public Body2 bodyA;
    public Body2 bodyB;
    /** Whether the two joined bodies still collide with each other. */
    boolean collideConnected;
    ListNode edgeA = new ListNode();
    ListNode edgeB = new ListNode();
    Drawable2 prev;
    Drawable2 next;

    /**
     * headShape and tailShape of the definition are the two bodies, flagged lets them collide.
     */
    public Drawable2(Connection def) {
        bodyA = def.headShape;
        bodyB = def.tailShape;
        collideConnected = def.flagged;
    }

    public abstract void solveVelocity(HitInfo2 step);

    public abstract boolean solvePosition();

    public abstract void applyWarmStart(HitInfo2 step);
}
