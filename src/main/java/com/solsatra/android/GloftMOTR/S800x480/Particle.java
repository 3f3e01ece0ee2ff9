/*
 * Holds the contact data for two rigid bodies: two preallocated constraint points, of which
 * pointCount (starting at 0) are in use, plus a normal and a manifold.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class Particle {
	public RigidBody bodyA;
	public RigidBody bodyB;
	public ContactConstraintPoint[] points;
	public float friction;
	public float restitution;
	public int pointCount;
	public Vec2 normal;
	public BodyList manifold;

	public Particle() {
		this.points = new ContactConstraintPoint[2];
		for (int i = 0; i < 2; ++i) {
			this.points[i] = new ContactConstraintPoint();
		}
		this.pointCount = 0;
		this.normal = new Vec2();
		this.manifold = new BodyList();
	}
}
