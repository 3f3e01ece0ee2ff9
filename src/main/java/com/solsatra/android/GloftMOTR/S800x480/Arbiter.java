package com.solsatra.android.GloftMOTR.S800x480;

/**
 * A pairing of two FilterData objects with mixed friction and restitution, linked into each body's
 * edge list through edgeA and edgeB.
 */
public abstract class Arbiter
{
  public int flags;
  public FilterData bodyA;
  public FilterData bodyB;
  public Arbiter nextA;
  public Arbiter nextB;
  public ContactEdge edgeA = new ContactEdge();

  public ContactEdge edgeB = new ContactEdge();
  public int pointCount;
  public float friction;
  public float restitution;
  static boolean warmStarting = false;
  static ObjectList registry = null;

  public Arbiter()
  {
  }

  public Arbiter(FilterData paramFilterData1, FilterData paramFilterData2)
  {
    this.flags = 0;
    // Flag bit 1 marks a pair where either side is a sensor; isEnabled is false while it is set.
    if ((paramFilterData1.isSensor) || (paramFilterData2.isSensor))
      this.flags |= 1;
    this.bodyA = paramFilterData1;
    this.bodyB = paramFilterData2;
    this.pointCount = 0;
    getManifolds().items.removeAllElements();
    // Friction is the geometric mean. For example, 0.25 and 0.64 give sqrt(0.16) = 0.4.
    this.friction = FloatMath.sqrt(FloatMath.multiply(paramFilterData1.friction, paramFilterData2.friction));
    this.restitution = android.support.a.a.b.c(paramFilterData1.restitution, paramFilterData2.restitution);
    this.nextA = null;
    this.nextB = null;
    // Both edge nodes start fully unlinked before the pair is inserted anywhere.
    this.edgeA.next = null;
    this.edgeA.prev = null;
    this.edgeA.contact = null;
    this.edgeA.other = null;
    this.edgeB.next = null;
    this.edgeB.prev = null;
    this.edgeB.contact = null;
    this.edgeB.other = null;
  }

  public abstract void solve(ContactListener listener);

  public final boolean isEnabled()
  {
    return (this.flags & 0x1) == 0;
  }

  public abstract ObjectList getManifolds();

  /**
   * registry must be set before this is called. For distinct indices, a second spec with
   * priority and index swapped and isDynamic false is also added; an equal pair is registered only
   * once.
   */
  static void registerPair(ConstraintFactory paramConstraintFactory, int paramInt1, int paramInt2)
  {
    ConstraintSpec localConstraintSpec1 = new ConstraintSpec();
    localConstraintSpec1.priority = paramInt1;
    localConstraintSpec1.index = paramInt2;
    localConstraintSpec1.factory = paramConstraintFactory;
    localConstraintSpec1.isDynamic = true;
    registry.add(localConstraintSpec1);
    if (paramInt1 != paramInt2)
    {
      ConstraintSpec localConstraintSpec2 = new ConstraintSpec();
      localConstraintSpec2.index = paramInt1;
      localConstraintSpec2.priority = paramInt2;
      localConstraintSpec2.factory = paramConstraintFactory;
      localConstraintSpec2.isDynamic = false;
      registry.add(localConstraintSpec2);
    }
  }
}
