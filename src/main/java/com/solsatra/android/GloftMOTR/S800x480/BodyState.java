package com.solsatra.android.GloftMOTR.S800x480;

public final class BodyState extends Connection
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
   * Sets the inherited type to 3. All other state starts at zero, not enableLimit and not enableMotor.
   */
  public BodyState()
  {
    this.type = 3;
  }
}
