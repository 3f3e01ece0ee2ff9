package com.solsatra.android.GloftMOTR.S800x480;

/**
 * One point of a contact manifold: the contact point in bodyA's (localPointA) and bodyB's
 * (localPointB) coordinates, the separation, the impulses kept for the next step and the id.
 */
public final class SweepState
{
  public float localPointAX;
  public float localPointBX;
  float localPointBY;
  float localPointAY;
  public float tangentImpulse;
  public float normalImpulse;
  public float separation;
  public Snapshot id;

  static
  {
    new Vec2();
  }

  public SweepState()
  {
    this.tangentImpulse = 0.0F;
    this.normalImpulse = 0.0F;
    this.separation = 0.0F;
    this.id = new Snapshot();
  }

  public SweepState(SweepState paramSweepState)
  {
    copyLocalPointA(paramSweepState);
    copyLocalPointB(paramSweepState);
    this.separation = paramSweepState.separation;
    this.normalImpulse = paramSweepState.normalImpulse;
    this.tangentImpulse = paramSweepState.tangentImpulse;
    this.id = new Snapshot(paramSweepState.id);
  }

  private void copyLocalPointA(SweepState paramSweepState)
  {
    this.localPointAX = paramSweepState.localPointAX;
    this.localPointAY = paramSweepState.localPointAY;
  }

  private void copyLocalPointB(SweepState paramSweepState)
  {
    this.localPointBX = paramSweepState.localPointBX;
    this.localPointBY = paramSweepState.localPointBY;
  }

  public final void setLocalPointA(Vec2 paramVec2)
  {
    this.localPointAX = paramVec2.vecX;
    this.localPointAY = paramVec2.vecY;
  }

  /**
   * Copying onto itself leaves the position fields unchanged. The only effect is replacing
   * id with a new Snapshot built from the current one.
   */
  public final void snapshot()
  {
    copyLocalPointA(this);
    copyLocalPointB(this);
    this.id = new Snapshot(this.id);
  }

  public final void setLocalPointB(Vec2 paramVec2)
  {
    this.localPointBX = paramVec2.vecX;
    this.localPointBY = paramVec2.vecY;
  }

  public final void getLocalPointA(Vec2 paramVec2)
  {
    paramVec2.vecX = this.localPointAX;
    paramVec2.vecY = this.localPointAY;
  }
}
