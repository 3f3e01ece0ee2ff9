/*
 * Keeps two bodies pinned at a shared anchor, with an optional motor and angle limits. The world
 * drives it with three calls per step, in this order: initVelocityConstraints works out the anchor
 * offsets and effective masses and may warm-start with the forces kept from the last step.
 * solveVelocityConstraints then runs once per velocity round to cancel the anchors' relative
 * velocity and apply the motor and limit. solvePositionConstraints runs per position round to
 * remove angle and anchor drift. pivotForceX/Y, motorForce and the inherited limitForce add up
 * over rounds and carry into the next step, while r1, r2 and the k terms are set by anchors() and
 * read by the solve methods.
 */
package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Hinge joint: one anchor point shared by two bodies, which turn freely about it, with an optional
 * motor and angle limits. getJointAngle is the angle of bodyB relative to bodyA and
 * getReferenceAngle the angle they had when the joint was made; the motor turns bodyB at
 * motorSpeed (rad/s) relative to bodyA with at most maxMotorTorque torque. The definition
 * (Properties) gives the anchors in body coordinates and the limits of getJointAngle() -
 * getReferenceAngle().
 */
public final class Spring extends Joint {
    /**
     * The motor fields are public and are read on every velocity round, so a change between steps
     * takes effect on the next step.
     */
    public float motorSpeed;
    public float maxMotorTorque;
    public boolean motorEnabled;
    private Vec2 localAnchorA = new Vec2();
    private Vec2 localAnchorB = new Vec2();
    /**
     * Relative angle of the bodies when the joint was built; the limits are measured from it, so a
     * new joint starts at relative angle 0.
     */
    private float referenceAngle;
    private boolean limitEnabled;
    private float lowerAngle;
    private float upperAngle;
    /**
     * Accumulated pivot force, not impulse: it is multiplied by dt wherever it is applied.
     */
    private float pivotForceX, pivotForceY;
    /**
     * Accumulated motor torque, held within plus or minus maxMotorTorque.
     */
    private float motorForce;
    /**
     * Running sum of the angular position corrections at a one-sided limit in the current step;
     * initVelocityConstraints resets it.
     */
    private float limitPositionImpulse;
    /**
     * Entries of the symmetric 2x2 pivot mass matrix K = [[k11, k12], [k12, k22]]; both solves
     * invert it through its determinant.
     */
    private float k11, k12, k22;
    /**
     * Inverse of the summed inverse inertias, used by both motor and limit; 0 when neither body
     * can turn. Inverse inertias of 0.5 and 0.5 give motorMass 1.
     */
    private float motorMass;
    /** The anchors relative to each centre of mass, in world axes, as of the last anchors(). */
    private final Vec2 r1 = new Vec2();
    private final Vec2 r2 = new Vec2();

    public Spring(Properties def) {
        super(def);
        def.localAnchorA.copyTo(localAnchorA);
        def.localAnchorB.copyTo(localAnchorB);
        referenceAngle = bodyB.sweep.angle - bodyA.sweep.angle;
        limitEnabled = def.enableLimit;
        lowerAngle = def.lowerAngle;
        upperAngle = def.upperAngle;
        motorSpeed = def.motorSpeed;
        maxMotorTorque = def.maxMotorTorque;
        motorEnabled = def.enableMotor;
    }

    public final float getJointAngle() {
        return bodyB.sweep.angle - bodyA.sweep.angle;
    }

    public final float getReferenceAngle() {
        return referenceAngle;
    }

    /** r1, r2: anchors relative to the centres of mass, in world axes; fills the pivot mass. */
    private void anchors() {
        localAnchorA.subtractInto(r1, bodyA.sweep.localCenter);
        Projector.rotate(r1, bodyA.transform.rotation, r1);
        localAnchorB.subtractInto(r2, bodyB.sweep.localCenter);
        Projector.rotate(r2, bodyB.transform.rotation, r2);
        float m = bodyA.invMass + bodyB.invMass;
        float i1 = bodyA.invInertia, i2 = bodyB.invInertia;
        // Two bodies with invMass 1 and no inverse inertia give k11 = k22 = 2 and k12 = 0.
        k11 = m + i1 * r1.vecY * r1.vecY + i2 * r2.vecY * r2.vecY;
        k12 = -i1 * r1.vecX * r1.vecY - i2 * r2.vecX * r2.vecY;
        k22 = m + i1 * r1.vecX * r1.vecX + i2 * r2.vecX * r2.vecX;
    }

    @Override
    public final void initVelocityConstraints(TimeStep step) {
        anchors();
        float i = bodyA.invInertia + bodyB.invInertia;
        motorMass = i > 0.0F ? 1.0F / i : 0.0F;
        if (!motorEnabled) {
            motorForce = 0.0F;
        }
        // The relative angle is worked out only when the limit is on; otherwise 0 is passed along
        // with the false flag.
        updateLimit(limitEnabled, limitEnabled ? getJointAngle() - referenceAngle : 0.0F, lowerAngle, upperAngle, Constants.angularSlop);
        if (SolverSettings.warmStarting) {
            // Warm start: the stored forces times dt become impulses, so velocities begin near the
            // last step's solution.
            apply(step.dt * pivotForceX, step.dt * pivotForceY, step.dt * (motorForce + limitForce));
        } else {
            pivotForceX = pivotForceY = motorForce = limitForce = 0.0F;
        }
        limitPositionImpulse = 0.0F;
    }

    /** Applies impulse (px, py) at the anchor and angular impulse l, to bodyB and against bodyA. */
    private void apply(float px, float py, float l) {
        bodyA.linearVelocity.vecX -= bodyA.invMass * px;
        bodyA.linearVelocity.vecY -= bodyA.invMass * py;
        bodyA.angularVelocity -= bodyA.invInertia * (r1.vecX * py - r1.vecY * px + l);
        bodyB.linearVelocity.vecX += bodyB.invMass * px;
        bodyB.linearVelocity.vecY += bodyB.invMass * py;
        bodyB.angularVelocity += bodyB.invInertia * (r2.vecX * py - r2.vecY * px + l);
    }

    @Override
    public final void solveVelocityConstraints(TimeStep step) {
        // Relative velocity of the two anchor points, removed through the inverse pivot mass.
        float cx = bodyB.linearVelocity.vecX - bodyB.angularVelocity * r2.vecY - bodyA.linearVelocity.vecX + bodyA.angularVelocity * r1.vecY;
        float cy = bodyB.linearVelocity.vecY + bodyB.angularVelocity * r2.vecX - bodyA.linearVelocity.vecY - bodyA.angularVelocity * r1.vecX;
        float det = k11 * k22 - k12 * k12;
        det = det != 0.0F ? 1.0F / det : 0.0F;
        // Solves K times impulse equals minus the relative velocity, with the inverse written out;
        // inverseDt makes fx a force, and apply gets it times dt. With k11 = k22 = 2 and k12 = 0,
        // det becomes 0.25, the x impulse is -cx/2, and each body's velocity shifts by cx/2 in
        // opposite directions, leaving no relative velocity. A zero determinant (both bodies
        // fixed) gives no change.
        float fx = -step.inverseDt * det * (k22 * cx - k12 * cy);
        float fy = -step.inverseDt * det * (k11 * cy - k12 * cx);
        pivotForceX += fx;
        pivotForceY += fy;
        apply(step.dt * fx, step.dt * fy, 0.0F);
        // The motor is skipped in limitState 3, where the limit row below holds the relative
        // angular velocity at zero with no bound.
        if (motorEnabled && limitState != 3) {
            float force = -step.inverseDt * motorMass * (bodyB.angularVelocity - bodyA.angularVelocity - motorSpeed);
            float old = motorForce;
            // The running total is clamped, not the increment: with maxMotorTorque 10, old 8 and
            // force 5, motorForce becomes 10 and only 2 more (times dt) is applied.
            motorForce = Math.max(-maxMotorTorque, Math.min(old + force, maxMotorTorque));
            apply(0.0F, 0.0F, step.dt * (motorForce - old));
        }
        if (limitEnabled && limitState != 0) {
            float force = -step.inverseDt * motorMass * (bodyB.angularVelocity - bodyA.angularVelocity);
            float old = limitForce;
            // In state 3 the total has no bound; in state 1 it may only stay at or above 0,
            // turning bodyB up relative to bodyA; in the remaining state it may only stay at or
            // below 0.
            if (limitState == 3) {
                limitForce = old + force;
            } else if (limitState == 1) {
                limitForce = Math.max(old + force, 0.0F);
            } else {
                limitForce = Math.min(old + force, 0.0F);
            }
            apply(0.0F, 0.0F, step.dt * (limitForce - old));
        }
    }

    @Override
    public final boolean solvePositionConstraints() {
        float angularError = 0.0F;
        if (limitEnabled && limitState != 0) {
            float angle = getJointAngle() - referenceAngle;
            float impulse;
            if (limitState == 3) {
                // In limitState 3 the angle is driven back to lowerAngle, by at most
                // maxAngularCorrection per call.
                float c = Math.max(-Constants.maxAngularCorrection, Math.min(angle - lowerAngle, Constants.maxAngularCorrection));
                impulse = -motorMass * c;
                angularError = Math.abs(c);
            } else {
                // c is how far the angle lies past the active limit; the slop added below means an
                // overshoot within angularSlop gets no correction.
                float c = angle - (limitState == 1 ? lowerAngle : upperAngle);
                angularError = limitState == 1 ? Math.max(0.0F, -c) : Math.max(0.0F, c);
                c = limitState == 1
                        ? Math.max(-Constants.maxAngularCorrection, Math.min(c + Constants.angularSlop, 0.0F))
                        : Math.max(0.0F, Math.min(c - Constants.angularSlop, Constants.maxAngularCorrection));
                float old = limitPositionImpulse;
                // As in the velocity solve, the accumulated total is clamped to one sign and only
                // the difference is applied.
                limitPositionImpulse = limitState == 1 ? Math.max(old - motorMass * c, 0.0F) : Math.min(old - motorMass * c, 0.0F);
                impulse = limitPositionImpulse - old;
            }
            bodyA.sweep.angle -= bodyA.invInertia * impulse;
            bodyB.sweep.angle += bodyB.invInertia * impulse;
            // The transforms are synced so that anchors() below reads the turned rotations.
            bodyA.syncTransform();
            bodyB.syncTransform();
        }
        // Pull the two anchor points together.
        anchors();
        float cx = bodyB.sweep.center.vecX + r2.vecX - bodyA.sweep.center.vecX - r1.vecX;
        float cy = bodyB.sweep.center.vecY + r2.vecY - bodyA.sweep.center.vecY - r1.vecY;
        float positionError = FloatMath.sqrt(cx * cx + cy * cy);
        float det = k11 * k22 - k12 * k12;
        det = det != 0.0F ? 1.0F / det : 0.0F;
        float px = -det * (k22 * cx - k12 * cy);
        float py = -det * (k11 * cy - k12 * cx);
        bodyA.sweep.center.vecX -= bodyA.invMass * px;
        bodyA.sweep.center.vecY -= bodyA.invMass * py;
        bodyA.sweep.angle -= bodyA.invInertia * (r1.vecX * py - r1.vecY * px);
        bodyB.sweep.center.vecX += bodyB.invMass * px;
        bodyB.sweep.center.vecY += bodyB.invMass * py;
        bodyB.sweep.angle += bodyB.invInertia * (r2.vecX * py - r2.vecY * px);
        bodyA.syncTransform();
        bodyB.syncTransform();
        // True only when the anchors lie within linearSlop of each other and the limit error
        // within angularSlop; the world ends its position rounds early once every joint and the
        // contacts report true.
        return positionError <= Constants.linearSlop && angularError <= Constants.angularSlop;
    }
}
