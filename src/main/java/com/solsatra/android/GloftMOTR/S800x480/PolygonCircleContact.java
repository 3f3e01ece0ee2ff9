/*
 * Contact between a polygon fixture (type 4) and a circle fixture (type 2); the constructor checks
 * that order. Each solve first copies last step's manifold points, then recomputes the manifold
 * through CollisionSolver.resolveSegment and sets pointCount to 1 or 0. It marks the first point
 * new or persisting through bit 0x2 of its features' flip. When contact is lost and a listener is
 * given, it fills a pair record from last step's first point. The no-argument instance serves as
 * the factory through create.
 */
package com.solsatra.android.GloftMOTR.S800x480;

final class PolygonCircleContact extends Arbiter implements ConstraintFactory
{
    private static Vec2 tmpVector;
    BodyList manifold;

    private PolygonCircleContact(final FilterData filterData, final FilterData filterData2)
    {
        super(filterData, filterData2);
        android.support.a.a.Support.check(bodyA.type == 4);
        android.support.a.a.Support.check(bodyB.type == 2);
        manifold = new BodyList();
        pointCount = 0;
    }

    public PolygonCircleContact()
    {
        manifold = new BodyList();
        pointCount = 0;
    }

    @Override
    public final void solve(final ContactListener listener)
    {
        final RigidBody firstBody = bodyA.body;
        final RigidBody secondBody = bodyB.body;
        final BodyList oldManifold = new BodyList(manifold);

        // For each current point, the impulses, separation and features are copied into the old
        // manifold; this relies on it having at least manifold.count points.
        for (int i = 0; i < manifold.count; ++i)
        {
            manifold.points[i].snapshot();
            oldManifold.points[i].normalImpulse = manifold.points[i].normalImpulse;
            oldManifold.points[i].tangentImpulse = manifold.points[i].tangentImpulse;
            oldManifold.points[i].separation = manifold.points[i].separation;
            oldManifold.points[i].id.features.copyFrom(manifold.points[i].id.features);
        }

        oldManifold.count = manifold.count;
        CollisionSolver.resolveSegment(manifold, (Polygon) bodyA, firstBody.transform, (Attachment) bodyB, secondBody.transform);

        if (manifold.count > 0)
        {
            pointCount = 1;

            if (oldManifold.count == 0)
            {
                // Bit 0x2 is set when there were no points last step, so the contact counts as
                // new.
                manifold.points[0].id.features.flip |= 0x2;
            }
            else
            {
                // The mask 0xFFFFFFFD clears only bit 0x2, marking the contact as persisting from
                // last step.
                manifold.points[0].id.features.flip &= 0xFFFFFFFD;
            }
        }
        else
        {
            pointCount = 0;

            // Contact was lost this step. When a listener is given, a pair record is built from
            // last step's first point, moved into world space.
            if (oldManifold.count > 0 && listener != null)
            {
                final ContactPair contactPair = new ContactPair();
                contactPair.shapeA = bodyA;
                contactPair.shapeB = bodyB;
                contactPair.normal = oldManifold.normal;
                // tmpVector is static scratch shared by all contacts; it holds the local point
                // only until the world conversion on the next line.
                oldManifold.points[0].getLocalPointA(PolygonCircleContact.tmpVector);
                Vector2.toWorld(contactPair.point, firstBody.transform, PolygonCircleContact.tmpVector);
                new Snapshot(oldManifold.points[0].id);
            }
        }
    }

    @Override
    public final Arbiter create(final FilterData filterData, final FilterData filterData2)
    {
        // The first argument must be the polygon and the second the circle, or the constructor's
        // type checks fail.
        return new PolygonCircleContact(filterData, filterData2);
    }

    @Override
    public final ObjectList getManifolds()
    {
        // Holds the contact list, or is empty when manifold is null.
        final ObjectList list = new SmallObjectList();

        if (manifold != null)
        {
            list.add(manifold);
        }

        return list;
    }

    static
    {
        PolygonCircleContact.tmpVector = new Vec2();
    }
}
