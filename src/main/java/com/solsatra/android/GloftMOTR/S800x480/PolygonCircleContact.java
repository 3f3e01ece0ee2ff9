package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Contact between a type 4 shape and a type 2 shape. The previous step's contacts are kept so the
 * start and end of touching can be detected.
 */
final class PolygonCircleContact extends Arbiter implements ConstraintFactory
{
    private static Vec2 tmpVector;
    BodyList contacts;

    private PolygonCircleContact(final FilterData filterData, final FilterData filterData2)
    {
        super(filterData, filterData2);
        android.support.a.a.b.a(bodyA.type == 4);
        android.support.a.a.b.a(bodyB.type == 2);
        contacts = new BodyList();
        pointCount = 0;
    }

    public PolygonCircleContact()
    {
        contacts = new BodyList();
        pointCount = 0;
    }

    @Override
    public final void solve(final ContactListener listener)
    {
        final RigidBody firstBody = bodyA.body;
        final RigidBody secondBody = bodyB.body;
        // Copies the contacts before resolving, so this step's result can be compared with the
        // previous one.
        final BodyList list = new BodyList(contacts);

        for (int i = 0; i < contacts.count; ++i)
        {
            contacts.points[i].snapshot();
            list.points[i].normalImpulse = contacts.points[i].normalImpulse;
            list.points[i].tangentImpulse = contacts.points[i].tangentImpulse;
            list.points[i].separation = contacts.points[i].separation;
            list.points[i].id.features.copyFrom(contacts.points[i].id.features);
        }

        list.count = contacts.count;
        CollisionSolver.resolveSegment(contacts, (Polygon) bodyA, firstBody.transform, (Attachment) bodyB, secondBody.transform);

        if (contacts.count > 0)
        {
            // Flag 0x2 on the first contact is set when touching starts this step, and cleared
            // when it continues.
            pointCount = 1;

            if (list.count == 0)
            {
                contacts.points[0].id.features.flip |= 0x2;
            }
            else
            {
                contacts.points[0].id.features.flip &= 0xFFFFFFFD;
            }
        }
        else
        {
            pointCount = 0;

            // Contact was lost this step. When a listener is given, a pair record is built from
            // last step's first point, moved into world space.
            if (list.count > 0 && listener != null)
            {
                final ContactPair contactPair = new ContactPair();
                contactPair.shapeA = bodyA;
                contactPair.shapeB = bodyB;
                contactPair.normal = list.normal;
                list.points[0].getLocalPointA(PolygonCircleContact.tmpVector);
                Vector2.toWorld(contactPair.point, firstBody.transform, PolygonCircleContact.tmpVector);
                new Snapshot(list.points[0].id);
            }
        }
    }

    @Override
    public final Arbiter create(final FilterData filterData, final FilterData filterData2)
    {
        return new PolygonCircleContact(filterData, filterData2);
    }

    @Override
    public final ObjectList getManifolds()
    {
        // Holds the contact list, or is empty when contacts is null.
        final ObjectList list = new SmallObjectList();

        if (contacts != null)
        {
            list.add(contacts);
        }

        return list;
    }

    static
    {
        PolygonCircleContact.tmpVector = new Vec2();
    }
}
