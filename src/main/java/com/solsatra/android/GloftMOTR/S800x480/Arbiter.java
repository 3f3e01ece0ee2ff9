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
  public Arbiter prev;
  public Arbiter next;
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

  public Arbiter(FilterData shapeA, FilterData shapeB)
  {
    this.flags = 0;
    // Flag bit 1 marks a pair where either side is a sensor; isEnabled is false while it is set.
    if ((shapeA.isSensor) || (shapeB.isSensor))
      this.flags |= 1;
    this.bodyA = shapeA;
    this.bodyB = shapeB;
    this.pointCount = 0;
    getManifolds().items.removeAllElements();
    // Friction is the geometric mean. For example, 0.25 and 0.64 give sqrt(0.16) = 0.4.
    this.friction = FloatMath.sqrt(FloatMath.multiply(shapeA.friction, shapeB.friction));
    this.restitution = android.support.a.a.Support.max(shapeA.restitution, shapeB.restitution);
    this.prev = null;
    this.next = null;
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
   * registry must be set before this is called. For distinct types, a second spec with typeA and
   * typeB swapped and inOrder false (the factory gets the shapes the other way round) is also
   * added; an equal pair is registered only once.
   */
  static void registerPair(ConstraintFactory factory, int typeA, int typeB)
  {
    ConstraintSpec spec = new ConstraintSpec();
    spec.typeA = typeA;
    spec.typeB = typeB;
    spec.factory = factory;
    spec.inOrder = true;
    registry.add(spec);
    if (typeA != typeB)
    {
      ConstraintSpec swapped = new ConstraintSpec();
      swapped.typeB = typeA;
      swapped.typeA = typeB;
      swapped.factory = factory;
      swapped.inOrder = false;
      registry.add(swapped);
    }
  }
}
