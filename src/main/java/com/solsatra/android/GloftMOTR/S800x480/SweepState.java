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

  public SweepState(SweepState other)
  {
    copyLocalPointA(other);
    copyLocalPointB(other);
    this.separation = other.separation;
    this.normalImpulse = other.normalImpulse;
    this.tangentImpulse = other.tangentImpulse;
    this.id = new Snapshot(other.id);
  }

  private void copyLocalPointA(SweepState other)
  {
    this.localPointAX = other.localPointAX;
    this.localPointAY = other.localPointAY;
  }

  private void copyLocalPointB(SweepState other)
  {
    this.localPointBX = other.localPointBX;
    this.localPointBY = other.localPointBY;
  }

  public final void setLocalPointA(Vec2 point)
  {
    this.localPointAX = point.vecX;
    this.localPointAY = point.vecY;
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

  public final void setLocalPointB(Vec2 point)
  {
    this.localPointBX = point.vecX;
    this.localPointBY = point.vecY;
  }

  public final void getLocalPointA(Vec2 point)
  {
    point.vecX = this.localPointAX;
    point.vecY = this.localPointAY;
  }
}
