package com.solsatra.android.GloftMOTR.S800x480;

public final class BodyState extends JointDef
{
  public Vec2 localAnchorA = new Vec2();
  public Vec2 localAnchorB = new Vec2();
  public Vec2 localAxis = new Vec2();
  public float lowerTranslation = 0.0F;
  public boolean enableMotor = false;
  public float upperTranslation = 0.0F;
  public float maxMotorForce = 0.0F;
  public boolean enableLimit = false;

  /**
   * Sets the inherited type to 3 (a slider). All other state starts at zero, with limit and motor
   * off.
   */
  public BodyState()
  {
    this.type = 3;
  }
}
