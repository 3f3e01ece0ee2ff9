/*
 * Holds one body's motion state. transform is the origin position and rotation, and sweep holds
 * the centre of mass and angle. The class also keeps velocities, force and torque accumulators,
 * mass data, and a singly linked list of fixtures. createFixture adds fixtures and their collider
 * proxies. updateMass recomputes mass, centre and inertia, then refreshes every fixture's bounding
 * radius. setTransform moves the origin and resyncs the proxies, while syncTransform derives the
 * origin from sweep. The mutating methods check world.locked first, and the static scratch vectors
 * are shared by all bodies.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class RigidBody
{
    static Vec2 tmpPos = new Vec2();
    private static Vec2 tmpDelta;
    World world;
    /**
     * 0 marks a static body: updateMass leaves its mass data untouched and isStatic tests for it.
     */
    public int type;
    public Vector2 transform = new Vector2();
    /**
     * Centre of mass in local and world space, with current and start values; setTransform and
     * updateMass set start equal to current.
     */
    public Sweep sweep = new Sweep();
    public Vec2 force = new Vec2(0.0f, 0.0f);
    public Vec2 linearVelocity = new Vec2(0.0f, 0.0f);
    public float linearDamping;
    public float angularVelocity;
    public float torque;
    /**
     * Head of the fixture list; createFixture adds at the head, so the newest fixture comes first.
     */
    public FilterData fixtureList;
    public int fixtureCount;
    public Object userData;
    public ListNode jointList;
    public ContactEdge contactList;
    public float mass;
    private static Vec2 tmpPosA;
    private static Vec2 tmpPosB;
    /**
     * Inertia about the centre of mass after updateMass; zero when flag 0x40 is set.
     */
    float inertia;
    /**
     * Zero when the body has no mass, and then applyImpulse leaves linearVelocity unchanged.
     */
    public float invMass;
    public float invInertia;
    public float sleepTimer;
    /**
     * Bit 0x2 is set when setTransform leaves collider range, 0x8 marks sleeping, 0x20 is tested
     * by isSensor, and 0x40 makes updateMass zero the inertia.
     */
    public int flags;
    public float angularDamping;
    /**
     * Static scratch objects are shared by every body; a value left in one is overwritten by the
     * next call that uses it.
     */
    static Vec2 tmpOut1;
    static Vec2 tmpOut2;
    static Vector2 tmpTransform;
    private static Vec2 tmpLocal1;
    private static Vec2 tmpLocal2;
    /**
     * Neighbours in a doubly linked body list; no method in this class updates them.
     */
    public RigidBody next;
    public RigidBody prev;

    /**
     * Builds a fixture from physicsParams, links it at the head of fixtureList and registers a
     * broad-phase proxy from its bounds at the current transform. While the world is locked it
     * adds nothing and returns null.
     */
    public final FilterData createFixture(final PhysicsParams physicsParams)
    {
        android.support.a.a.Support.check(!world.locked);

        FilterData filterData = null;

        if (!world.locked)
        {
            filterData = FilterData.create(physicsParams);
            filterData.next = fixtureList;
            fixtureList = filterData;
            ++fixtureCount;
            filterData.body = this;
            final SweepCollider collider = world.collider;
            final Vector2 vector2 = transform;
            // A fresh fixture must have no proxy yet; Integer.MAX_VALUE is the no-proxy value,
            // also used below.
            android.support.a.a.Support.check(filterData.proxyId == Integer.MAX_VALUE);
            // The bounds land in the shared FilterData.tmpBounds, which isInRange and createProxy
            // read right away.
            filterData.computeBounds(FilterData.tmpBounds, vector2);
            final boolean inRange = collider.isInRange(FilterData.tmpBounds);
            android.support.a.a.Support.check(inRange);

            if (inRange)
            {
                filterData.proxyId = collider.createProxy(FilterData.tmpBounds, filterData);
            }
            else
            {
                filterData.proxyId = Integer.MAX_VALUE;
            }

            // The bounding radius is measured from the current local centre; updateMass recomputes
            // it whenever that centre moves.
            filterData.updateBoundingRadius(sweep.localCenter);
        }

        return filterData;
    }

    /**
     * Recomputes mass data from all fixtures; bodies of type 0 are skipped. mass sums fixture
     * masses and inertia sums inertia about the body origin. Example: one fixture with mass 2 at
     * (1,0) and inertia 3 gives centre (1,0), inertia 3 - 2*1 = 1, invMass 0.5, invInertia 1.
     */
    public final void updateMass()
    {
        android.support.a.a.Support.check(!world.locked);

        if (!world.locked)
        {
            if (this.type == 0)
            {
                return;
            }

            mass = 0.0f;
            this.invMass = 0.0f;
            inertia = 0.0f;
            this.invInertia = 0.0f;
            final Vec2 center = new Vec2(0.0f, 0.0f);

            // Accumulates total mass, the mass-weighted sum of fixture centres, and each fixture's
            // inertia about the body origin.
            for (FilterData filterData = fixtureList; filterData != null; filterData = filterData.next)
            {
                final MassData massData = new MassData();
                filterData.computeMass(massData);
                mass = FloatMath.add(mass, massData.mass);
                center.vecX = FloatMath.add(center.vecX, FloatMath.multiply(massData.mass, massData.center.vecX));
                center.vecY = FloatMath.add(center.vecY, FloatMath.multiply(massData.mass, massData.center.vecY));
                inertia = FloatMath.add(inertia, massData.inertia);
            }

            if (mass > 0.0f)
            {
                this.invMass = FloatMath.divide(FloatMath.identity(1.0f), mass);
                center.vecX = FloatMath.divide(center.vecX, mass);
                center.vecY = FloatMath.divide(center.vecY, mass);
            }
            else
            {
                this.invMass = 0.0f;
                this.invInertia = 0.0f;
            }

            // The parallel axis rule moves inertia from the origin to the centre of mass by
            // subtracting mass·|centre|². The result is 0 when flag 0x40 is set or there is no
            // inertia, and a result at or below 0 is also clamped to 0.
            if (inertia > 0.0f && (flags & 0x40) == 0x0)
            {
                inertia = FloatMath.subtract(inertia, FloatMath.multiply(mass, Vec2.dot(center, center)));

                if (inertia <= 0.0f)
                {
                    inertia = 0.0f;
                    this.invInertia = 0.0f;
                }
                else
                {
                    this.invInertia = FloatMath.divide(FloatMath.identity(1.0f), inertia);
                }
            }
            else
            {
                inertia = 0.0f;
                this.invInertia = 0.0f;
            }

            // A new local centre moves the world centre. Start and current centre are set equal,
            // so the sweep holds no motion, and every fixture radius is redone against the new
            // centre.
            sweep.localCenter.set(center);
            Vector2.toWorld(RigidBody.tmpDelta, this.transform, sweep.localCenter);
            sweep.center.set(RigidBody.tmpDelta);
            sweep.startCenter.set(sweep.center);

            for (FilterData filterData2 = fixtureList; filterData2 != null; filterData2 = filterData2.next)
            {
                filterData2.updateBoundingRadius(sweep.localCenter);
            }
        }
    }

    public final void copyPositionTo(final Vec2 out)
    {
        this.transform.copyPositionTo(out);
    }

    /**
     * Changes velocity right away by invMass times impulse. Spin changes by invInertia times the
     * cross product of (point minus world centre) and impulse; point is a world point.
     */
    public final void applyImpulse(final Vec2 impulse, final Vec2 point)
    {
        // A sleeping body is woken before its velocity changes.
        if (this.isSleeping())
        {
            wake();
        }

        this.linearVelocity.vecX = FloatMath.add(this.linearVelocity.vecX, FloatMath.multiply(this.invMass, impulse.vecX));
        this.linearVelocity.vecY = FloatMath.add(this.linearVelocity.vecY, FloatMath.multiply(this.invMass, impulse.vecY));
        // tmpPosB holds the lever arm r = point - centre. Example: centre (0,0), point (1,0),
        // impulse (0,2) and invInertia 0.5 give cross 1·2 - 0·0 = 2 and an angular change of 1.
        point.subtractInto(RigidBody.tmpPosB, sweep.center);
        this.angularVelocity = FloatMath.add(this.angularVelocity, FloatMath.multiply(this.invInertia, Vec2.cross(RigidBody.tmpPosB, impulse)));
    }

    public final void copyTransform(final Vector2 vector2)
    {
        vector2.set(this.transform);
    }

    public final boolean isSensor()
    {
        return (flags & 0x20) == 0x20;
    }

    public final void wake()
    {
        // Clears the sleep flag 0x8 and restarts the sleep timer.
        flags &= 0xFFFFFFF7;
        sleepTimer = 0.0f;
    }

    public final void getLocalCenter(final Vec2 out)
    {
        sweep.localCenter.copyTo(out);
    }

    public final boolean isStatic()
    {
        return type == 0;
    }

    /**
     * Places the body at position with the given angle. Returns false when flag 0x2 is already set.
     * If any fixture leaves collider range, it sets 0x2, zeroes both velocities, removes every
     * proxy and returns false.
     */
    public final boolean setTransform(final Vec2 position, final float angle)
    {
        android.support.a.a.Support.check(!world.locked);

        if (world.locked)
        {
            return true;
        }

        if ((flags & 0x2) == 0x2)
        {
            return false;
        }

        // Sets the origin first and derives the world centre from it, the reverse of
        // syncTransform.
        this.transform.rotation.setAngle(angle);
        this.transform.setPosition(position);
        Vector2.toWorld(RigidBody.tmpPosA, this.transform, sweep.localCenter);
        sweep.center.set(RigidBody.tmpPosA);
        // Start and current values are made equal, so no swept motion remains from before the
        // move.
        sweep.startCenter.set(sweep.center);
        sweep.startAngle = angle;
        sweep.angle = angle;
        boolean outOfRange = false;
        FilterData filterData = fixtureList;

        while (filterData != null)
        {
            // Each fixture is resynced with the same transform as both start and end, so its proxy
            // covers only the new pose; the loop stops at the first fixture that cannot be placed.
            if (!filterData.synchronize(world.collider, this.transform, this.transform))
            {
                outOfRange = true;
                break;
            }

            filterData = filterData.next;
        }

        if (outOfRange)
        {
            flags |= 0x2;
            this.linearVelocity.setZero();
            this.angularVelocity = 0.0f;

            for (FilterData fixture = fixtureList; fixture != null; fixture = fixture.next)
            {
                fixture.destroyProxy(world.collider);
            }

            return false;
        }

        // Pairs are updated only once every fixture has been resynced.
        world.collider.pairs.update();
        return true;
    }

    public final Vec2 toWorld(final Vec2 localPoint)
    {
        final Vec2 worldPoint = new Vec2();
        Vector2.toWorld(worldPoint, this.transform, localPoint);
        return worldPoint;
    }

    public final void syncTransform()
    {
        // Rebuilds transform from sweep: the origin is the world centre minus the rotated local
        // centre. Example: angle 0, local centre (1,0) and world centre (5,5) give origin (4,5).
        this.transform.rotation.setAngle(sweep.angle);
        Projector.rotate(RigidBody.tmpLocal2, this.transform.rotation, sweep.localCenter);
        sweep.center.subtractInto(RigidBody.tmpLocal1, RigidBody.tmpLocal2);
        this.transform.setPosition(RigidBody.tmpLocal1);
    }

    public final boolean isSleeping()
    {
        return (flags & 0x8) == 0x8;
    }

    public final void setLinearVelocity(final Vec2 velocity)
    {
        // Unlike applyImpulse and applyTorque, this does not wake a sleeping body.
        this.linearVelocity.set(velocity);
    }

    /**
     * Returns a new vector the caller can keep, where copyPositionTo fills one the caller
     * supplies.
     */
    public final Vec2 getPosition()
    {
        final Vec2 result = new Vec2();
        this.transform.copyPositionTo(result);
        return result;
    }

    public final Vec2 getWorldCenter()
    {
        final Vec2 result = new Vec2();
        sweep.center.copyTo(result);
        return result;
    }

    public final Vec2 getVelocity()
    {
        final Vec2 result = new Vec2();
        this.linearVelocity.copyTo(result);
        return result;
    }

    public final float getAngle()
    {
        // The sweep angle is the one syncTransform copies into transform's rotation.
        return sweep.angle;
    }

    public final Vec2 toLocal(final Vec2 worldPoint)
    {
        final Vec2 localPoint = new Vec2();
        Vector2.toLocal(localPoint, this.transform, worldPoint);
        return localPoint;
    }

    public final void applyTorque(final float amount)
    {
        if (this.isSleeping())
        {
            wake();
        }

        // Adds to the torque accumulator; no method in this class clears it.
        this.torque = FloatMath.add(this.torque, amount);
    }

    static
    {
        new Vec2();
        RigidBody.tmpDelta = new Vec2();
        RigidBody.tmpPosA = new Vec2();
        new Vec2();
        RigidBody.tmpPosB = new Vec2();
        RigidBody.tmpOut1 = new Vec2();
        RigidBody.tmpOut2 = new Vec2();
        RigidBody.tmpTransform = new Vector2();
        RigidBody.tmpLocal1 = new Vec2();
        RigidBody.tmpLocal2 = new Vec2();
    }
}
