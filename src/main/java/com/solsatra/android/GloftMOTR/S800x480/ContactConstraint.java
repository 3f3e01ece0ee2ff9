/*
 * Contact arbiter for a pair of shapes that both have type 2, which also implements
 * ConstraintFactory so create() can build new per-pair instances. Each solve() call keeps a copy
 * of the previous manifold, recomputes the manifold with CollisionSolver.resolveCircle from both
 * bodies' transforms, then sets pointCount to 0 or 1 and marks whether contact has just begun.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class ContactConstraint extends Arbiter implements ConstraintFactory {
	BodyList manifold;
	static private Vec2 scratch = new Vec2();
	
	/**
	 * The no-argument constructor runs no type checks and only prepares an empty manifold, so
	 * create() can be called on it.
	 */
	public ContactConstraint() {
		super();
		manifold = new BodyList();
		pointCount = 0;
	}

	private ContactConstraint(FilterData filterdata, FilterData filterdata1) {
		super(filterdata, filterdata1);
		manifold = new BodyList();
		android.support.a.a.Support.check(bodyA.type == 2);
		android.support.a.a.Support.check(bodyB.type == 2);
		manifold.count = 0;
		manifold.points[0].normalImpulse = 0.0F;
		manifold.points[0].tangentImpulse = 0.0F;
		manifold.points[0].localPointBX = manifold.points[0].localPointBY = manifold.points[0].localPointAX = manifold.points[0].localPointAY = 0.0F;
	}

	@Override
	public final void solve(ContactListener listener) {
		RigidBody body = bodyA.body;
		RigidBody body1 = bodyB.body;
		BodyList oldManifold = new BodyList(manifold);

		int i;
		// Copies each contact point's pre-solve impulses, separation and features into oldManifold,
		// so the old count can be compared after resolving.
		for (i = 0; i < manifold.count; i++) {
			SweepState body2 = manifold.points[i];
			body2.snapshot();
			SweepState body4 = oldManifold.points[i];
			SweepState body6 = manifold.points[i];
			body4.normalImpulse = body6.normalImpulse;
			SweepState body5 = oldManifold.points[i];
			SweepState body7 = manifold.points[i];
			body5.tangentImpulse = body7.tangentImpulse;
			oldManifold.points[i].separation = manifold.points[i].separation;
			oldManifold.points[i].id.features.copyFrom(manifold.points[i].id.features);
		}

		oldManifold.count = manifold.count;
		CollisionSolver.resolveCircle(manifold, (Attachment) bodyA, body.transform, (Attachment) bodyB, body1.transform);
		
		// Bit 2 of flip marks a new touch: a step going from 0 to 1 points sets it, and a
		// following step that still has 1 point clears it.
		if (manifold.count > 0) {
			pointCount = 1;
			if (oldManifold.count == 0) {
				manifold.points[0].id.features.flip |= 2;
			} else {
				manifold.points[0].id.features.flip &= ~2;
			}
		} else {
			pointCount = 0;
			// Contact ended this step. A pair is built from the pre-solve copy only when a listener
			// is supplied.
			if (oldManifold.count > 0 && listener != null) {
				ContactPair contactpair = new ContactPair();
				contactpair.shapeA = bodyA;
				contactpair.shapeB = bodyB;
				// Normal and point come from the pre-solve copy; the point is local point A mapped
				// through body A's transform into world space.
				contactpair.normal.set(oldManifold.normal);
				oldManifold.points[0].getLocalPointA(scratch);
				Vector2.toWorld(contactpair.point, body.transform, scratch);
				new Snapshot(oldManifold.points[0].id);
			}
		}
	}

	@Override
	public final Arbiter create(FilterData filterdata, FilterData filterdata1) {
		return new ContactConstraint(filterdata, filterdata1);
	}

	@Override
	public final ObjectList getManifolds() {
		// Returns a fresh one-slot list holding manifold, or an empty list when manifold is null.
		ObjectList objectlist = new SmallObjectList();
		if (manifold != null) {
			objectlist.add(manifold);
		}

		return objectlist;
	}
}
