package com.solsatra.android.GloftMOTR.S800x480;

public final class BodyState extends JointDef
{
  public Vec2 velocity = new Vec2();
  public Vec2 previousVelocity = new Vec2();
  public Vec2 impulse = new Vec2();
  public float mass = 0.0F;
  public boolean awake = false;
  public float inertia = 0.0F;
  public float maxForce = 0.0F;
  public boolean fixed = false;

  /**
   * Sets the inherited type to 3. All other state starts at zero, not fixed and not awake.
   */
  public BodyState()
  {
    this.type = 3;
  }
}
