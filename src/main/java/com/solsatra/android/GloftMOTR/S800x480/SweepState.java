package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Field pairing: setPosition and getPosition use posX and prevY, while setPrevious uses posY and
 * prevX. Keep callers on the same pairing.
 */
public final class SweepState
{
  public float posX;
  public float posY;
  float prevX;
  float prevY;
  public float angle;
  public float scale;
  public float mass;
  public Snapshot rotation;

  static
  {
    new Vec2();
  }

  public SweepState()
  {
    this.angle = 0.0F;
    this.scale = 0.0F;
    this.mass = 0.0F;
    this.rotation = new Snapshot();
  }

  public SweepState(SweepState paramSweepState)
  {
    copyPosition(paramSweepState);
    copyPrevious(paramSweepState);
    this.mass = paramSweepState.mass;
    this.scale = paramSweepState.scale;
    this.angle = paramSweepState.angle;
    this.rotation = new Snapshot(paramSweepState.rotation);
  }

  private void copyPosition(SweepState paramSweepState)
  {
    this.posX = paramSweepState.posX;
    this.prevY = paramSweepState.prevY;
  }

  private void copyPrevious(SweepState paramSweepState)
  {
    this.posY = paramSweepState.posY;
    this.prevX = paramSweepState.prevX;
  }

  public final void setPosition(Vec2 paramVec2)
  {
    this.posX = paramVec2.vecX;
    this.prevY = paramVec2.vecY;
  }

  /**
   * Copying onto itself leaves the position fields unchanged. The only effect is replacing
   * rotation with a new Snapshot built from the current one.
   */
  public final void snapshot()
  {
    copyPosition(this);
    copyPrevious(this);
    this.rotation = new Snapshot(this.rotation);
  }

  public final void setPrevious(Vec2 paramVec2)
  {
    this.posY = paramVec2.vecX;
    this.prevX = paramVec2.vecY;
  }

  public final void getPosition(Vec2 paramVec2)
  {
    paramVec2.vecX = this.posX;
    paramVec2.vecY = this.prevY;
  }
}
