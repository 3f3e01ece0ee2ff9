package com.solsatra.android.GloftMOTR.S800x480;

/**
 * A joint between two bodies. Each step the world calls initVelocityConstraints once to prepare
 * it (and reapply last step's forces), solveVelocityConstraints once per velocity iteration, then
 * solvePositionConstraints until it reports that the joint holds.
 */
public abstract class Joint {
    public RigidBody bodyA;
    public RigidBody bodyB;
    /** Whether the two joined bodies still collide with each other. */
    boolean collideConnected;
    ListNode edgeA = new ListNode();
    ListNode edgeB = new ListNode();
    Joint prev;
    Joint next;
    /** 0 free, 1 at the lower limit, 2 at the upper limit, 3 both limits equal. */
    int limitState;
    float limitForce;

    /**
     * bodyA and bodyB of the definition are the two bodies, collideConnected lets them collide.
     */
    public Joint(JointDef def) {
        bodyA = def.bodyA;
        bodyB = def.bodyB;
        collideConnected = def.collideConnected;
    }

    /**
     * Where value stands against the limits [lower, upper] (equal within slop: state 3); the limit
     * force restarts whenever the state changes, and is 0 with the limits off.
     */
    void updateLimit(boolean enabled, float value, float lower, float upper, float slop) {
        if (!enabled) {
            limitForce = 0.0F;
        } else if (Math.abs(upper - lower) < 2.0F * slop) {
            limitState = 3;
        } else if (value <= lower) {
            if (limitState != 1) {
                limitForce = 0.0F;
            }
            limitState = 1;
        } else if (value >= upper) {
            if (limitState != 2) {
                limitForce = 0.0F;
            }
            limitState = 2;
        } else {
            limitState = 0;
            limitForce = 0.0F;
        }
    }

    public abstract void initVelocityConstraints(TimeStep step);

    public abstract boolean solvePositionConstraints();

    public abstract void solveVelocityConstraints(TimeStep step);
}
