/*
 * Each simulation step must call initVelocityConstraints before the other two, since it is the
 * only place mass is set. It places both anchors in world space, fixes the unit direction and the
 * effective mass, and either warm starts with or clears the accumulated impulse.
 * solveVelocityConstraints then reads direction and mass to drive the relative anchor speed along
 * the line toward zero, adding each impulse to impulse. solvePositionConstraints corrects the
 * distance error directly on the sweep centres and angles, replaces direction with the freshly
 * normalised separation, and reports whether the error is under linearSlop.
 */
package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Distance joint: holds two anchor points at distance length along the line between
 * them. The static scratch vectors are shared by every instance, so calls must not overlap.
 */
public final class ContactSolver extends Joint
{
  /**
   * Kept by reference from the definition, not copied, so later changes to the definition's vector
   * move this anchor too.
   */
  private Vec2 localAnchorA;
  private Vec2 localAnchorB;
  /**
   * Target anchor distance, which solvePositionConstraints subtracts from the current distance to
   * get the error.
   */
  private float length;
  /**
   * Running total of velocity impulses. It is zero at construction and whenever a step starts
   * without warm starting.
   */
  private float impulse;
  /**
   * Unit vector from anchor A to anchor B, or zero when the anchors nearly coincide.
   * solvePositionConstraints swaps in a new object.
   */
  private Vec2 direction;
  /**
   * Reciprocal of the summed inverse masses along direction, assigned only in
   * initVelocityConstraints.
   */
  private float mass;
  /**
   * Scratch vectors are grouped by prefix per method (init, position, solve), so the three methods
   * never overwrite each other's temporaries.
   */
  private static Vec2 initAnchorA = new Vec2();
  private static Vec2 initAnchorB = new Vec2();
  private static Vec2 initOffsetA = new Vec2();
  private static Vec2 initOffsetB = new Vec2();
  private static Vec2 initCenterA = new Vec2();
  private static Vec2 initCenterB = new Vec2();
  private static Vec2 positionAnchorA = new Vec2();
  private static Vec2 positionAnchorB = new Vec2();
  private static Vec2 positionOffsetA = new Vec2();
  private static Vec2 positionOffsetB = new Vec2();
  private static Vec2 positionCenterA = new Vec2();
  private static Vec2 positionCenterB = new Vec2();
  private static Vec2 solveAnchorA = new Vec2();
  private static Vec2 solveAnchorB = new Vec2();
  private static Vec2 solveVelocityA = new Vec2();
  private static Vec2 solveVelocityB = new Vec2();
  private static Vec2 solveSpinB = new Vec2();
  private static Vec2 solveSpinA = new Vec2();
  private static Vec2 solveOffsetA = new Vec2();
  private static Vec2 solveOffsetB = new Vec2();
  private static Vec2 solveCenterA = new Vec2();
  private static Vec2 solveCenterB = new Vec2();

  public ContactSolver(SolverDef def)
  {
    super(def);
    this.localAnchorA = def.localAnchorA;
    this.localAnchorB = def.localAnchorB;
    this.length = def.length;
    this.impulse = 0.0F;
    this.direction = new Vec2();
  }

  @Override
  public final void initVelocityConstraints(TimeStep step)
  {
    bodyA.getLocalCenter(initCenterA);
    // Anchors are made relative to each body's centre of mass (getLocalCenter copies out the local
    // centre), then rotated into world frame. The direction is the vector between the two world
    // anchor points.
    this.localAnchorA.subtractInto(initAnchorA, initCenterA);
    Projector.rotate(initOffsetA, bodyA.transform.rotation, initAnchorA);
    bodyB.getLocalCenter(initCenterB);
    this.localAnchorB.subtractInto(initAnchorB, initCenterB);
    Projector.rotate(initOffsetB, bodyB.transform.rotation, initAnchorB);
    // Direction is (centreB + offsetB) - (centreA + offsetA) with the terms regrouped. Example:
    // centres (0,0) and (4,0) with offsets (1,0) and (-1,0) give (2,0), a length of 2 that
    // normalises to (1,0).
    this.direction.vecX = FloatMath.add(bodyB.sweep.center.vecX, FloatMath.subtract(FloatMath.subtract(initOffsetB.vecX, bodyA.sweep.center.vecX), initOffsetA.vecX));
    this.direction.vecY = FloatMath.add(bodyB.sweep.center.vecY, FloatMath.subtract(FloatMath.subtract(initOffsetB.vecY, bodyA.sweep.center.vecY), initOffsetA.vecY));
    float f1 = this.direction.length();
    // At or below linearSlop the direction is zeroed instead of divided, so a near-zero length
    // never becomes a divisor. The cross terms then vanish, and mass falls back to the sum of the
    // two inverse masses.
    if (f1 > Constants.linearSlop)
    {
      this.direction.vecX = FloatMath.divide(this.direction.vecX, f1);
      this.direction.vecY = FloatMath.divide(this.direction.vecY, f1);
    }
    else
    {
      this.direction.setXY(0.0F, 0.0F);
    }
    // The offset crossed with the direction is the lever arm, and its square times the inverse
    // inertia is the rotational share. In the example above, (1,0) cross (1,0) is 0, so with
    // inverse masses of 1 each the sum is 2 and mass becomes 0.5.
    float f2 = Vec2.cross(initOffsetA, this.direction);
    float f3 = bodyA.invMass;
    // Effective mass along the direction, summed over both bodies. It is inverted below, so the
    // assertion keeps that divide away from zero.
    f2 = FloatMath.multiply(bodyA.invInertia, FloatMath.multiply(f2, f2));
    float f4 = Vec2.cross(initOffsetB, this.direction);
    this.mass = FloatMath.add(FloatMath.add(f3, f2), FloatMath.add(bodyB.invMass, FloatMath.multiply(bodyB.invInertia, FloatMath.multiply(f4, f4))));
    android.support.a.a.Support.check(this.mass > Constants.epsilon);
    this.mass = FloatMath.divide(FloatMath.identity(1.0F), this.mass);
    // Warm starting reapplies the accumulated impulse scaled by the step's dt; otherwise
    // the accumulation starts over at zero.
    if (SolverSettings.warmStarting)
    {
      // f1 and f2 are reused as the impulse vector. Body A receives it negated and body B
      // positively, both in linear velocity and in spin through the offset crossed with the
      // impulse.
      f1 = FloatMath.multiply(step.dt, FloatMath.multiply(this.impulse, this.direction.vecX));
      f2 = FloatMath.multiply(step.dt, FloatMath.multiply(this.impulse, this.direction.vecY));
      bodyA.linearVelocity.vecX = FloatMath.subtract(bodyA.linearVelocity.vecX, FloatMath.multiply(bodyA.invMass, f1));
      bodyA.linearVelocity.vecY = FloatMath.subtract(bodyA.linearVelocity.vecY, FloatMath.multiply(bodyA.invMass, f2));
      f3 = FloatMath.multiply(initOffsetA.vecX, f2);
      bodyA.angularVelocity = FloatMath.subtract(bodyA.angularVelocity, FloatMath.multiply(bodyA.invInertia, FloatMath.subtract(f3, FloatMath.multiply(initOffsetA.vecY, f1))));
      bodyB.linearVelocity.vecX = FloatMath.add(bodyB.linearVelocity.vecX, FloatMath.multiply(bodyB.invMass, f1));
      bodyB.linearVelocity.vecY = FloatMath.add(bodyB.linearVelocity.vecY, FloatMath.multiply(bodyB.invMass, f2));
      bodyB.angularVelocity = FloatMath.add(bodyB.angularVelocity, FloatMath.multiply(bodyB.invInertia, FloatMath.subtract(FloatMath.multiply(initOffsetB.vecX, f2), FloatMath.multiply(initOffsetB.vecY, f1))));
    }
    else
    {
      this.impulse = 0.0F;
    }
  }

  @Override
  public final boolean solvePositionConstraints()
  {
    // Anchors are recomputed here rather than reused from init, because this method moves the
    // sweeps and resyncs the transforms, so each call reads the latest rotation.
    bodyA.getLocalCenter(positionCenterA);
    this.localAnchorA.subtractInto(positionAnchorA, positionCenterA);
    Projector.rotate(positionOffsetA, bodyA.transform.rotation, positionAnchorA);
    bodyB.getLocalCenter(positionCenterB);
    this.localAnchorB.subtractInto(positionAnchorB, positionCenterB);
    Projector.rotate(positionOffsetB, bodyB.transform.rotation, positionAnchorB);
    // A new vector is made on each call. It holds the anchor separation and, after normalising, is
    // kept as direction.
    Vec2 localVec2 = new Vec2(FloatMath.add(bodyB.sweep.center.vecX, FloatMath.subtract(FloatMath.subtract(positionOffsetB.vecX, bodyA.sweep.center.vecX), positionOffsetA.vecX)), FloatMath.add(bodyB.sweep.center.vecY, FloatMath.subtract(FloatMath.subtract(positionOffsetB.vecY, bodyA.sweep.center.vecY), positionOffsetA.vecY)));
    // Error is current distance minus length. Math.min caps it at maxLinearCorrection before b.c
    // combines it with the negative bound, limiting how far one call can move the bodies.
    float f1 = localVec2.normalize();
    f1 = FloatMath.subtract(f1, this.length);
    // Example: direction (1,0), no lever arm, inverse masses 1 each (mass 0.5), length 2 and
    // distance 2.5. The error is 0.5 if maxLinearCorrection is at least that, so f2 is -0.25, A's
    // centre moves +0.25 and B's -0.25 in x, and the distance returns to 2.
    f1 = android.support.a.a.Support.max(-Constants.maxLinearCorrection, Math.min(f1, Constants.maxLinearCorrection));
    float f2 = FloatMath.multiply(-this.mass, f1);
    // From here on, direction is this call's normalised separation, which the next
    // solveVelocityConstraints also uses.
    this.direction = localVec2;
    float f3 = FloatMath.multiply(f2, this.direction.vecX);
    float f4 = FloatMath.multiply(f2, this.direction.vecY);
    bodyA.sweep.center.vecX = FloatMath.subtract(bodyA.sweep.center.vecX, FloatMath.multiply(bodyA.invMass, f3));
    bodyA.sweep.center.vecY = FloatMath.subtract(bodyA.sweep.center.vecY, FloatMath.multiply(bodyA.invMass, f4));
    float f5 = FloatMath.multiply(positionOffsetA.vecX, f4);
    bodyA.sweep.angle = FloatMath.subtract(bodyA.sweep.angle, FloatMath.multiply(bodyA.invInertia, FloatMath.subtract(f5, FloatMath.multiply(positionOffsetA.vecY, f3))));
    bodyB.sweep.center.vecX = FloatMath.add(bodyB.sweep.center.vecX, FloatMath.multiply(bodyB.invMass, f3));
    bodyB.sweep.center.vecY = FloatMath.add(bodyB.sweep.center.vecY, FloatMath.multiply(bodyB.invMass, f4));
    bodyB.sweep.angle = FloatMath.add(bodyB.sweep.angle, FloatMath.multiply(bodyB.invInertia, FloatMath.subtract(FloatMath.multiply(positionOffsetB.vecX, f4), FloatMath.multiply(positionOffsetB.vecY, f3))));
    // Both transforms are resynced after the sweeps move, since every method here reads
    // transform.rotation to place the anchors.
    bodyA.syncTransform();
    bodyB.syncTransform();
    // The test uses the clamped error, so a large error still reports false although this call
    // moved the bodies only by the clamped amount.
    return Math.abs(f1) < Constants.linearSlop;
  }

  @Override
  public final void solveVelocityConstraints(TimeStep step)
  {
    bodyA.getLocalCenter(solveCenterA);
    this.localAnchorA.subtractInto(solveAnchorA, solveCenterA);
    Projector.rotate(solveOffsetA, bodyA.transform.rotation, solveAnchorA);
    bodyB.getLocalCenter(solveCenterB);
    this.localAnchorB.subtractInto(solveAnchorB, solveCenterB);
    Projector.rotate(solveOffsetB, bodyB.transform.rotation, solveAnchorB);
    // Anchor velocity is the body's linear velocity plus the spin term for its offset. The
    // difference of the two anchor velocities is projected onto direction just below.
    Vec2.perpendicularScaled(solveSpinA, bodyA.angularVelocity, solveOffsetA);
    bodyA.linearVelocity.addInto(solveVelocityA, solveSpinA);
    Vec2.perpendicularScaled(solveSpinB, bodyB.angularVelocity, solveOffsetB);
    bodyB.linearVelocity.addInto(solveVelocityB, solveSpinB);
    float f1 = Vec2.dot(this.direction, solveVelocityB.subtract(solveVelocityA));
    // Impulse is minus the step's inverse dt times effective mass times the velocity along the
    // direction. It is added to impulse, so warm starting reuses the running total.
    float f2 = FloatMath.multiply(-step.inverseDt, FloatMath.multiply(this.mass, f1));
    this.impulse = FloatMath.add(this.impulse, f2);
    f1 = FloatMath.multiply(f2, this.direction.vecX);
    f2 = FloatMath.multiply(f2, this.direction.vecY);
    // Multiplying by dt cancels the inverseDt factor in f2, so the velocity change is mass times
    // relative speed rather than its 1/dt multiple.
    float f3 = FloatMath.multiply(step.dt, f1);
    float f4 = FloatMath.multiply(step.dt, f2);
    bodyA.linearVelocity.vecX = FloatMath.subtract(bodyA.linearVelocity.vecX, FloatMath.multiply(bodyA.invMass, f3));
    bodyA.linearVelocity.vecY = FloatMath.subtract(bodyA.linearVelocity.vecY, FloatMath.multiply(bodyA.invMass, f4));
    float f5 = FloatMath.multiply(solveOffsetA.vecX, f4);
    bodyA.angularVelocity = FloatMath.subtract(bodyA.angularVelocity, FloatMath.multiply(bodyA.invInertia, FloatMath.subtract(f5, FloatMath.multiply(solveOffsetA.vecY, f3))));
    bodyB.linearVelocity.vecX = FloatMath.add(bodyB.linearVelocity.vecX, FloatMath.multiply(bodyB.invMass, f3));
    bodyB.linearVelocity.vecY = FloatMath.add(bodyB.linearVelocity.vecY, FloatMath.multiply(bodyB.invMass, f4));
    bodyB.angularVelocity = FloatMath.add(bodyB.angularVelocity, FloatMath.multiply(bodyB.invInertia, FloatMath.subtract(FloatMath.multiply(solveOffsetB.vecX, f4), FloatMath.multiply(solveOffsetB.vecY, f3))));
  }
}
