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
            contacts.bodies[i].snapshot();
            list.bodies[i].scale = contacts.bodies[i].scale;
            list.bodies[i].angle = contacts.bodies[i].angle;
            list.bodies[i].mass = contacts.bodies[i].mass;
            list.bodies[i].rotation.data.copyFrom(contacts.bodies[i].rotation.data);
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
                contacts.bodies[0].rotation.data.red |= 0x2;
            }
            else
            {
                contacts.bodies[0].rotation.data.red &= 0xFFFFFFFD;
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
                contactPair.bodyA = bodyA;
                contactPair.bodyB = bodyB;
                contactPair.manifoldB = list.cache;
                list.bodies[0].getPosition(PolygonCircleContact.tmpVector);
                Vector2.toWorld(contactPair.manifoldA, firstBody.transform, PolygonCircleContact.tmpVector);
                new Snapshot(list.bodies[0].rotation);
            }
        }
    }

    @Override
    public final Arbiter create(final FilterData filterData, final FilterData filterData2)
    {
        return new PolygonCircleContact(filterData, filterData2);
    }

    @Override
    public final ObjectList getWorld()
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
