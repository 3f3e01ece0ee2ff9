/*
 * Keeps two bodies on a common sliding axis inside an iterative impulse solver. Each step,
 * initVelocityConstraints builds Jacobians and effective masses from the current poses;
 * solveVelocityConstraints then repeatedly cancels relative velocity, and solvePositionConstraints
 * corrects leftover drift. translation fills the static vectors r1, r2 and axis, which jacobian
 * and the position pass read afterwards, so it must run before them. Sideways motion and relative
 * turning are corrected on every call, while travel along the axis is left to the motor and to the
 * limit state kept in Joint.
 */
package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Slider joint: bodyB moves along localAxis (a unit vector in bodyA's coordinates) without
 * turning relative to bodyA, with an optional motor and travel limits. getJointTranslation is the
 * travel along the axis; the motor drives it at motorSpeed with at most maxMotorForce force; the
 * limits are lowerTranslation and upperTranslation. The definition (BodyState) gives the anchors
 * in body coordinates, the axis and the limits.
 */
public final class Gauge extends Joint {
    public boolean motorEnabled;
    public boolean limitEnabled;
    public float motorSpeed;
    public float maxMotorForce;
    public float upperTranslation;
    public Vec2 localAxis = new Vec2();
    private float lowerTranslation;
    private Vec2 localAnchorA = new Vec2();
    private Vec2 localAnchorB = new Vec2();
    /**
     * The bodies' angle difference at construction; the angular constraint holds this difference
     * rather than zero, so bodies joined at an angle keep it.
     */
    private float referenceAngle;
    /**
     * force, torque and motorForce are accumulated forces that persist across steps and are
     * applied as impulses of step.dt times the force; limitPositionImpulse accumulates only within
     * one step's position pass.
     */
    private float force, torque, motorForce, limitPositionImpulse;
    private float linearMass, angularMass, motorMass;
    /** Jacobians: bodyA linear x, y and angular, then the same for bodyB. */
    private final float[] linearJ = new float[6];
    private final float[] motorJ = new float[6];
    /**
     * Shared by every Gauge instance, so the values are valid only between a translation call and
     * the code that reads them straight after it.
     */
    private static Vec2 r1 = new Vec2();
    private static Vec2 r2 = new Vec2();
    private static Vec2 axis = new Vec2();

    public Gauge(BodyState def) {
        super(def);
        def.localAnchorA.copyTo(localAnchorA);
        def.localAnchorB.copyTo(localAnchorB);
        def.localAxis.copyTo(localAxis);
        // Normalising makes the travel, the limits and motorSpeed measure plain length along the
        // axis.
        localAxis.normalize();
        referenceAngle = bodyB.sweep.angle - bodyA.sweep.angle;
        lowerTranslation = def.lowerTranslation;
        upperTranslation = def.upperTranslation;
        maxMotorForce = def.maxMotorForce;
        motorEnabled = def.enableMotor;
        limitEnabled = def.enableLimit;
    }

    public final float getJointTranslation() {
        return translation();
    }

    /**
     * Fills r1, r2 and the world axis; returns the travel, the separation of the anchors along it.
     */
    private float translation() {
        localAnchorA.subtractInto(r1, bodyA.sweep.localCenter);
        Projector.rotate(r1, bodyA.transform.rotation, r1);
        localAnchorB.subtractInto(r2, bodyB.sweep.localCenter);
        Projector.rotate(r2, bodyB.transform.rotation, r2);
        Projector.rotate(axis, bodyA.transform.rotation, localAxis);
        // (dx, dy) runs from A's world anchor to B's world anchor; its dot product with the unit
        // axis is the signed travel.
        float dx = bodyB.sweep.center.vecX + r2.vecX - bodyA.sweep.center.vecX - r1.vecX;
        float dy = bodyB.sweep.center.vecY + r2.vecY - bodyA.sweep.center.vecY - r1.vecY;
        return axis.vecX * dx + axis.vecY * dy;
    }

    /** Jacobian of the anchors' separation along (nx, ny); returns its inverse effective mass. */
    private float jacobian(float[] j, float nx, float ny) {
        float ex = bodyB.sweep.center.vecX + r2.vecX - bodyA.sweep.center.vecX;
        float ey = bodyB.sweep.center.vecY + r2.vecY - bodyA.sweep.center.vecY;
        j[0] = -nx;
        j[1] = -ny;
        // The lever arm runs from A's centre to B's anchor, not to A's own anchor; for example,
        // with n = (0, 1) and e = (2, 0), j[2] = -(2·1 - 0·0) = -2.
        j[2] = -(ex * ny - ey * nx);
        j[3] = nx;
        j[4] = ny;
        j[5] = r2.vecX * ny - r2.vecY * nx;
        // If both bodies have zero inverse mass and inertia, k is 0 and the returned mass is 0, so
        // every impulse on this row becomes 0 instead of dividing by zero.
        float k = bodyA.invMass + bodyA.invInertia * j[2] * j[2] + bodyB.invMass + bodyB.invInertia * j[5] * j[5];
        return k > 0.0F ? 1.0F / k : 0.0F;
    }

    private float velocity(float[] j) {
        return j[0] * bodyA.linearVelocity.vecX + j[1] * bodyA.linearVelocity.vecY + j[2] * bodyA.angularVelocity
                + j[3] * bodyB.linearVelocity.vecX + j[4] * bodyB.linearVelocity.vecY + j[5] * bodyB.angularVelocity;
    }

    private void applyVelocity(float[] j, float impulse) {
        bodyA.linearVelocity.vecX += bodyA.invMass * impulse * j[0];
        bodyA.linearVelocity.vecY += bodyA.invMass * impulse * j[1];
        bodyA.angularVelocity += bodyA.invInertia * impulse * j[2];
        bodyB.linearVelocity.vecX += bodyB.invMass * impulse * j[3];
        bodyB.linearVelocity.vecY += bodyB.invMass * impulse * j[4];
        bodyB.angularVelocity += bodyB.invInertia * impulse * j[5];
    }

    private void applyPosition(float[] j, float impulse) {
        bodyA.sweep.center.vecX += bodyA.invMass * impulse * j[0];
        bodyA.sweep.center.vecY += bodyA.invMass * impulse * j[1];
        bodyA.sweep.angle += bodyA.invInertia * impulse * j[2];
        bodyB.sweep.center.vecX += bodyB.invMass * impulse * j[3];
        bodyB.sweep.center.vecY += bodyB.invMass * impulse * j[4];
        bodyB.sweep.angle += bodyB.invInertia * impulse * j[5];
        // The transforms must follow the moved sweeps, or the next translation call would rotate
        // anchors by stale rotations.
        bodyA.syncTransform();
        bodyB.syncTransform();
    }

    private void applyAngular(float impulse, boolean position) {
        if (position) {
            bodyA.sweep.angle -= bodyA.invInertia * impulse;
            bodyB.sweep.angle += bodyB.invInertia * impulse;
            bodyA.syncTransform();
            bodyB.syncTransform();
        } else {
            bodyA.angularVelocity -= bodyA.invInertia * impulse;
            bodyB.angularVelocity += bodyB.invInertia * impulse;
        }
    }

    @Override
    public final void initVelocityConstraints(TimeStep step) {
        float travel = translation();
        // (-axis.y, axis.x) is the axis turned a quarter turn, so this row measures sideways
        // drift.
        linearMass = jacobian(linearJ, -axis.vecY, axis.vecX);
        float i = bodyA.invInertia + bodyB.invInertia;
        angularMass = i > 0.0F ? 1.0F / i : 0.0F;
        motorMass = jacobian(motorJ, axis.vecX, axis.vecY);
        if (!motorEnabled) {
            motorForce = 0.0F;
        }
        updateLimit(limitEnabled, travel, lowerTranslation, upperTranslation, Constants.linearSlop);
        if (SolverSettings.warmStarting) {
            // Warm starting reapplies last step's accumulated forces as impulses before iterating,
            // so the iterations begin near the previous solution.
            applyVelocity(linearJ, step.dt * force);
            applyAngular(step.dt * torque, false);
            applyVelocity(motorJ, step.dt * (motorForce + limitForce));
        } else {
            force = torque = motorForce = limitForce = 0.0F;
        }
        limitPositionImpulse = 0.0F;
    }

    @Override
    public final void solveVelocityConstraints(TimeStep step) {
        // Scaling by inverseDt stores a force whose impulse, step.dt·f = -linearMass·Cdot, cancels
        // the sideways velocity in one go.
        float f = -step.inverseDt * linearMass * velocity(linearJ);
        force += f;
        applyVelocity(linearJ, step.dt * f);
        float t = -step.inverseDt * angularMass * (bodyB.angularVelocity - bodyA.angularVelocity);
        torque += t;
        applyAngular(step.dt * t, false);
        // With equal limits (state 3) the limit locks travel, so the motor is skipped.
        if (motorEnabled && limitState != 3) {
            float old = motorForce;
            motorForce = old - step.inverseDt * motorMass * (velocity(motorJ) - motorSpeed);
            // Only the change is applied after clamping: for example, old 5, max 10 and raw 14
            // give motorForce 10 and an impulse of step.dt·5.
            motorForce = Math.max(-maxMotorForce, Math.min(motorForce, maxMotorForce));
            applyVelocity(motorJ, step.dt * (motorForce - old));
        }
        if (limitEnabled && limitState != 0) {
            float old = limitForce;
            limitForce = old - step.inverseDt * motorMass * velocity(motorJ);
            // At the lower limit the accumulated force may only push travel upward, and at the
            // upper limit only downward; state 3 is left unclamped.
            if (limitState == 1) {
                limitForce = Math.max(limitForce, 0.0F);
            } else if (limitState == 2) {
                limitForce = Math.min(limitForce, 0.0F);
            }
            applyVelocity(motorJ, step.dt * (limitForce - old));
        }
    }

    @Override
    public final boolean solvePositionConstraints() {
        // Sideways drift off the axis.
        translation();
        // The call above is made only to refresh r1, r2 and axis for the current poses; its travel
        // result is not needed here.
        float dx = bodyB.sweep.center.vecX + r2.vecX - bodyA.sweep.center.vecX - r1.vecX;
        float dy = bodyB.sweep.center.vecY + r2.vecY - bodyA.sweep.center.vecY - r1.vecY;
        float c = -axis.vecY * dx + axis.vecX * dy;
        c = Math.max(-Constants.maxLinearCorrection, Math.min(c, Constants.maxLinearCorrection));
        float positionError = Math.abs(c);
        // The mass is recomputed because earlier position iterations have moved the bodies.
        applyPosition(linearJ, -jacobian(linearJ, -axis.vecY, axis.vecX) * c);
        // Relative turning.
        float angularC = bodyB.sweep.angle - bodyA.sweep.angle - referenceAngle;
        angularC = Math.max(-Constants.maxAngularCorrection, Math.min(angularC, Constants.maxAngularCorrection));
        float angularError = Math.abs(angularC);
        applyAngular(-angularMass * angularC, true);
        if (limitEnabled && limitState != 0) {
            // Travel is measured again, since the sideways and angular corrections above moved the
            // bodies.
            float travel = translation();
            float mass = jacobian(motorJ, axis.vecX, axis.vecY);
            float impulse;
            if (limitState == 3) {
                float limitC = Math.max(-Constants.maxLinearCorrection, Math.min(travel - lowerTranslation, Constants.maxLinearCorrection));
                impulse = -mass * limitC;
                positionError = Math.max(positionError, Math.abs(limitC));
            } else {
                float limitC = travel - (limitState == 1 ? lowerTranslation : upperTranslation);
                // For the active side this is the penetration past the limit; it is negative when
                // travel is still inside the range.
                positionError = Math.max(positionError, limitState == 1 ? -limitC : limitC);
                // Slop lets travel sit slightly past the limit: with lower 0, slop 0.005 and
                // travel -0.02, limitC becomes -0.015, and the correction pushes travel back up by
                // that amount.
                limitC = limitState == 1
                        ? Math.max(-Constants.maxLinearCorrection, Math.min(limitC + Constants.linearSlop, 0.0F))
                        : Math.max(0.0F, Math.min(limitC - Constants.linearSlop, Constants.maxLinearCorrection));
                float old = limitPositionImpulse;
                // Clamping the accumulated position impulse stops later iterations from pulling
                // the bodies back past the limit.
                limitPositionImpulse = limitState == 1 ? Math.max(old - mass * limitC, 0.0F) : Math.min(old - mass * limitC, 0.0F);
                impulse = limitPositionImpulse - old;
            }
            applyPosition(motorJ, impulse);
        }
        // Reports success only when the sideways and limit errors are within linearSlop and the
        // turning error is within angularSlop.
        return positionError <= Constants.linearSlop && angularError <= Constants.angularSlop;
    }
}
