package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Joint-style constraint that holds two anchor points at distance length along the line between
 * them. The static scratch vectors are shared by every instance, so calls must not overlap.
 */
public final class ContactSolver extends Joint
{
  private Vec2 localAnchorA;
  private Vec2 localAnchorB;
  private float length;
  private float tangentImpulse;
  private Vec2 cachedImpulse;
  private float normalImpulse;
  private static Vec2 scratchVec1 = new Vec2();
  private static Vec2 scratchVec2 = new Vec2();
  private static Vec2 scratchVec3 = new Vec2();
  private static Vec2 scratchVec4 = new Vec2();
  private static Vec2 scratchVec5 = new Vec2();
  private static Vec2 scratchVec6 = new Vec2();
  private static Vec2 scratchVec7 = new Vec2();
  private static Vec2 scratchVec8 = new Vec2();
  private static Vec2 scratchVec9 = new Vec2();
  private static Vec2 scratchVec10 = new Vec2();
  private static Vec2 scratchVec11 = new Vec2();
  private static Vec2 scratchVec12 = new Vec2();
  private static Vec2 scratchVec13 = new Vec2();
  private static Vec2 scratchVec14 = new Vec2();
  private static Vec2 scratchVec15 = new Vec2();
  private static Vec2 scratchVec16 = new Vec2();
  private static Vec2 scratchVec17 = new Vec2();
  private static Vec2 scratchVec18 = new Vec2();
  private static Vec2 scratchVec19 = new Vec2();
  private static Vec2 scratchVec20 = new Vec2();
  private static Vec2 scratchVec21 = new Vec2();
  private static Vec2 scratchVec22 = new Vec2();

  public ContactSolver(SolverDef paramSolverDef)
  {
    super(paramSolverDef);
    this.localAnchorA = paramSolverDef.localAnchorA;
    this.localAnchorB = paramSolverDef.localAnchorB;
    this.length = paramSolverDef.length;
    this.tangentImpulse = 0.0F;
    this.cachedImpulse = new Vec2();
  }

  @Override
  public final void solveVelocity(TimeStep step)
  {
    RigidBody localBodyA = this.bodyA;
    RigidBody localBodyB = this.bodyB;
    localBodyA.getLocalCenter(scratchVec5);
    // Anchors are made relative to each body's centre of mass (getLocalCenter copies out the local
    // centre), then rotated into world frame. The direction is the vector between the two world
    // anchor points.
    this.localAnchorA.subtractInto(scratchVec1, scratchVec5);
    Projector.rotate(scratchVec3, localBodyA.transform.rotation, scratchVec1);
    localBodyB.getLocalCenter(scratchVec6);
    this.localAnchorB.subtractInto(scratchVec2, scratchVec6);
    Projector.rotate(scratchVec4, localBodyB.transform.rotation, scratchVec2);
    this.cachedImpulse.vecX = FloatMath.add(localBodyB.sweep.center.vecX, FloatMath.subtract(FloatMath.subtract(scratchVec4.vecX, localBodyA.sweep.center.vecX), scratchVec3.vecX));
    this.cachedImpulse.vecY = FloatMath.add(localBodyB.sweep.center.vecY, FloatMath.subtract(FloatMath.subtract(scratchVec4.vecY, localBodyA.sweep.center.vecY), scratchVec3.vecY));
    float f1 = this.cachedImpulse.length();
    // A near-zero separation gives a zero direction rather than dividing by a length close to 0.
    if (f1 > Constants.linearSlop)
    {
      this.cachedImpulse.vecX = FloatMath.divide(this.cachedImpulse.vecX, f1);
      this.cachedImpulse.vecY = FloatMath.divide(this.cachedImpulse.vecY, f1);
    }
    else
    {
      this.cachedImpulse.setXY(0.0F, 0.0F);
    }
    float f2 = Vec2.cross(scratchVec3, this.cachedImpulse);
    float f3 = localBodyA.invMass;
    // Effective mass along the direction, summed over both bodies. It is inverted below, so the
    // assertion keeps that divide away from zero.
    f2 = FloatMath.multiply(localBodyA.invInertia, FloatMath.multiply(f2, f2));
    float f4 = Vec2.cross(scratchVec4, this.cachedImpulse);
    this.normalImpulse = FloatMath.add(FloatMath.add(f3, f2), FloatMath.add(localBodyB.invMass, FloatMath.multiply(localBodyB.invInertia, FloatMath.multiply(f4, f4))));
    android.support.a.a.b.a(this.normalImpulse > Constants.epsilon);
    this.normalImpulse = FloatMath.divide(FloatMath.identity(1.0F), this.normalImpulse);
    // Warm starting reapplies the accumulated impulse scaled by the step's dt; otherwise
    // the accumulation starts over at zero.
    if (SolverSettings.warmStarting)
    {
      f1 = FloatMath.multiply(step.dt, FloatMath.multiply(this.tangentImpulse, this.cachedImpulse.vecX));
      f2 = FloatMath.multiply(step.dt, FloatMath.multiply(this.tangentImpulse, this.cachedImpulse.vecY));
      localBodyA.linearVelocity.vecX = FloatMath.subtract(localBodyA.linearVelocity.vecX, FloatMath.multiply(localBodyA.invMass, f1));
      localBodyA.linearVelocity.vecY = FloatMath.subtract(localBodyA.linearVelocity.vecY, FloatMath.multiply(localBodyA.invMass, f2));
      f3 = FloatMath.multiply(scratchVec3.vecX, f2);
      localBodyA.angularVelocity = FloatMath.subtract(localBodyA.angularVelocity, FloatMath.multiply(localBodyA.invInertia, FloatMath.subtract(f3, FloatMath.multiply(scratchVec3.vecY, f1))));
      localBodyB.linearVelocity.vecX = FloatMath.add(localBodyB.linearVelocity.vecX, FloatMath.multiply(localBodyB.invMass, f1));
      localBodyB.linearVelocity.vecY = FloatMath.add(localBodyB.linearVelocity.vecY, FloatMath.multiply(localBodyB.invMass, f2));
      localBodyB.angularVelocity = FloatMath.add(localBodyB.angularVelocity, FloatMath.multiply(localBodyB.invInertia, FloatMath.subtract(FloatMath.multiply(scratchVec4.vecX, f2), FloatMath.multiply(scratchVec4.vecY, f1))));
    }
    else
    {
      this.tangentImpulse = 0.0F;
    }
  }

  @Override
  public final boolean solvePosition()
  {
    RigidBody localBodyA = this.bodyA;
    RigidBody localBodyB = this.bodyB;
    localBodyA.getLocalCenter(scratchVec11);
    this.localAnchorA.subtractInto(scratchVec7, scratchVec11);
    Projector.rotate(scratchVec9, localBodyA.transform.rotation, scratchVec7);
    localBodyB.getLocalCenter(scratchVec12);
    this.localAnchorB.subtractInto(scratchVec8, scratchVec12);
    Projector.rotate(scratchVec10, localBodyB.transform.rotation, scratchVec8);
    Vec2 localVec2 = new Vec2(FloatMath.add(localBodyB.sweep.center.vecX, FloatMath.subtract(FloatMath.subtract(scratchVec10.vecX, localBodyA.sweep.center.vecX), scratchVec9.vecX)), FloatMath.add(localBodyB.sweep.center.vecY, FloatMath.subtract(FloatMath.subtract(scratchVec10.vecY, localBodyA.sweep.center.vecY), scratchVec9.vecY)));
    // Error is current distance minus length. Math.min caps it at maxLinearCorrection before b.c
    // combines it with the negative bound, limiting how far one call can move the bodies.
    float f1 = localVec2.normalize();
    f1 = FloatMath.subtract(f1, this.length);
    f1 = android.support.a.a.b.c(-Constants.maxLinearCorrection, Math.min(f1, Constants.maxLinearCorrection));
    float f2 = FloatMath.multiply(-this.normalImpulse, f1);
    // The freshly normalized direction replaces the cached one for later velocity steps.
    this.cachedImpulse = localVec2;
    float f3 = FloatMath.multiply(f2, this.cachedImpulse.vecX);
    float f4 = FloatMath.multiply(f2, this.cachedImpulse.vecY);
    localBodyA.sweep.center.vecX = FloatMath.subtract(localBodyA.sweep.center.vecX, FloatMath.multiply(localBodyA.invMass, f3));
    localBodyA.sweep.center.vecY = FloatMath.subtract(localBodyA.sweep.center.vecY, FloatMath.multiply(localBodyA.invMass, f4));
    float f5 = FloatMath.multiply(scratchVec9.vecX, f4);
    localBodyA.sweep.angle = FloatMath.subtract(localBodyA.sweep.angle, FloatMath.multiply(localBodyA.invInertia, FloatMath.subtract(f5, FloatMath.multiply(scratchVec9.vecY, f3))));
    localBodyB.sweep.center.vecX = FloatMath.add(localBodyB.sweep.center.vecX, FloatMath.multiply(localBodyB.invMass, f3));
    localBodyB.sweep.center.vecY = FloatMath.add(localBodyB.sweep.center.vecY, FloatMath.multiply(localBodyB.invMass, f4));
    localBodyB.sweep.angle = FloatMath.add(localBodyB.sweep.angle, FloatMath.multiply(localBodyB.invInertia, FloatMath.subtract(FloatMath.multiply(scratchVec10.vecX, f4), FloatMath.multiply(scratchVec10.vecY, f3))));
    // Centers and angles were moved directly, so the transforms are refreshed from the sweeps.
    localBodyA.syncTransform();
    localBodyB.syncTransform();
    // Reports convergence once the remaining error is under linearSlop.
    return Math.abs(f1) < Constants.linearSlop;
  }

  @Override
  public final void applyWarmStart(TimeStep step)
  {
    RigidBody localBodyA = this.bodyA;
    RigidBody localBodyB = this.bodyB;
    localBodyA.getLocalCenter(scratchVec21);
    this.localAnchorA.subtractInto(scratchVec13, scratchVec21);
    Projector.rotate(scratchVec19, localBodyA.transform.rotation, scratchVec13);
    localBodyB.getLocalCenter(scratchVec22);
    this.localAnchorB.subtractInto(scratchVec14, scratchVec22);
    Projector.rotate(scratchVec20, localBodyB.transform.rotation, scratchVec14);
    // Velocity at each anchor is linear velocity plus angular velocity times the rotated anchor.
    Vec2.perpendicularScaled(scratchVec18, localBodyA.angularVelocity, scratchVec19);
    localBodyA.linearVelocity.addInto(scratchVec15, scratchVec18);
    Vec2.perpendicularScaled(scratchVec17, localBodyB.angularVelocity, scratchVec20);
    localBodyB.linearVelocity.addInto(scratchVec16, scratchVec17);
    float f1 = Vec2.dot(this.cachedImpulse, scratchVec16.maxWith(scratchVec15));
    // Impulse is minus the step's inverse dt times effective mass times the velocity along the
    // direction. It is added to tangentImpulse, so warm starting reuses the running total.
    float f2 = FloatMath.multiply(-step.inverseDt, FloatMath.multiply(this.normalImpulse, f1));
    this.tangentImpulse = FloatMath.add(this.tangentImpulse, f2);
    f1 = FloatMath.multiply(f2, this.cachedImpulse.vecX);
    f2 = FloatMath.multiply(f2, this.cachedImpulse.vecY);
    float f3 = FloatMath.multiply(step.dt, f1);
    float f4 = FloatMath.multiply(step.dt, f2);
    localBodyA.linearVelocity.vecX = FloatMath.subtract(localBodyA.linearVelocity.vecX, FloatMath.multiply(localBodyA.invMass, f3));
    localBodyA.linearVelocity.vecY = FloatMath.subtract(localBodyA.linearVelocity.vecY, FloatMath.multiply(localBodyA.invMass, f4));
    float f5 = FloatMath.multiply(scratchVec19.vecX, f4);
    localBodyA.angularVelocity = FloatMath.subtract(localBodyA.angularVelocity, FloatMath.multiply(localBodyA.invInertia, FloatMath.subtract(f5, FloatMath.multiply(scratchVec19.vecY, f3))));
    localBodyB.linearVelocity.vecX = FloatMath.add(localBodyB.linearVelocity.vecX, FloatMath.multiply(localBodyB.invMass, f3));
    localBodyB.linearVelocity.vecY = FloatMath.add(localBodyB.linearVelocity.vecY, FloatMath.multiply(localBodyB.invMass, f4));
    localBodyB.angularVelocity = FloatMath.add(localBodyB.angularVelocity, FloatMath.multiply(localBodyB.invInertia, FloatMath.subtract(FloatMath.multiply(scratchVec20.vecX, f4), FloatMath.multiply(scratchVec20.vecY, f3))));
  }
}
