package com.solsatra.android.GloftMOTR.S800x480;

public final class ContactConstraint extends Arbiter implements ConstraintFactory {
	BodyList bodies;
	static private Vec2 scratch = new Vec2();
	
	public ContactConstraint() {
		super();
		bodies = new BodyList();
		pointCount = 0;
	}

	private ContactConstraint(FilterData filterdata, FilterData filterdata1) {
		super(filterdata, filterdata1);
		bodies = new BodyList();
		// Both bodies are checked for type 2 before the list is cleared.
		android.support.a.a.b.a(bodyA.type == 2);
		android.support.a.a.b.a(bodyB.type == 2);
		bodies.count = 0;
		bodies.points[0].normalImpulse = 0.0F;
		bodies.points[0].tangentImpulse = 0.0F;
		bodies.points[0].localPointBX = bodies.points[0].localPointBY = bodies.points[0].localPointAX = bodies.points[0].localPointAY = 0.0F;
	}

	@Override
	public final void solve(ContactListener listener) {
		RigidBody body = bodyA.body;
		RigidBody body1 = bodyB.body;
		BodyList bodylist = new BodyList(bodies);

		int i;
		// Copies each contact point's pre-solve impulses, separation and features into bodylist,
		// so the old count can be compared after resolving.
		for (i = 0; i < bodies.count; i++) {
			SweepState body2 = bodies.points[i];
			body2.snapshot();
			SweepState body4 = bodylist.points[i];
			SweepState body6 = bodies.points[i];
			body4.normalImpulse = body6.normalImpulse;
			SweepState body5 = bodylist.points[i];
			SweepState body7 = bodies.points[i];
			body5.tangentImpulse = body7.tangentImpulse;
			bodylist.points[i].separation = bodies.points[i].separation;
			bodylist.points[i].id.features.copyFrom(bodies.points[i].id.features);
		}

		bodylist.count = bodies.count;
		CollisionSolver.resolveCircle(bodies, (Attachment) bodyA, body.transform, (Attachment) bodyB, body1.transform);
		
		if (bodies.count > 0) {
			pointCount = 1;
			// Flag 2 is set when no points existed before this step, and cleared when contact
			// carried over.
			if (bodylist.count == 0) {
				bodies.points[0].id.features.flip |= 2;
			} else {
				bodies.points[0].id.features.flip &= ~2;
			}
		} else {
			pointCount = 0;
			// Contact ended this step. A pair is built from the pre-solve copy only when a listener
			// is supplied.
			if (bodylist.count > 0 && listener != null) {
				ContactPair contactpair = new ContactPair();
				contactpair.shapeA = bodyA;
				contactpair.shapeB = bodyB;
				contactpair.normal.set(bodylist.normal);
				bodylist.points[0].getLocalPointA(scratch);
				Vector2.toWorld(contactpair.point, body.transform, scratch);
				new Snapshot(bodylist.points[0].id);
			}
		}
	}

	@Override
	public final Arbiter create(FilterData filterdata, FilterData filterdata1) {
		return new ContactConstraint(filterdata, filterdata1);
	}

	@Override
	public final ObjectList getManifolds() {
		// Returns a fresh one-slot list holding bodies, or an empty list when bodies is null.
		ObjectList objectlist = new SmallObjectList();
		if (bodies != null) {
			objectlist.add(bodies);
		}

		return objectlist;
	}
}
