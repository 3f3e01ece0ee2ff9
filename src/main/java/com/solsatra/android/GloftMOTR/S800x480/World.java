/*
 * Runs a 2D rigid-body simulation: bodies, joints and arbiters (contacts) sit in doubly linked
 * lists headed here, and each body heads its own lists of joint and contact edges to other bodies.
 * The collider reports proxy pairs to ContactManager, which links a new arbiter into these lists
 * or returns the shared nullArbiter, and pairRemoved unlinks it again. step locks the world, calls
 * solve on every arbiter with a non-static body, then integrates velocities, solves contact and
 * joint velocities in rounds, integrates positions, corrects them and moves the proxies.
 * createBody, destroyBody, createJoint and remove do nothing while locked.
 */
package com.solsatra.android.GloftMOTR.S800x480;

/**
 * The physics world: bodies, joints and contacts under gravity inside fixed bounds. step detects
 * contacts, integrates velocities, solves contacts and joints, integrates positions, corrects
 * them, and moves the shapes' broadphase proxies. The world is locked during step.
 */
public final class World {
    /**
     * True only inside step; the create and remove methods check it and return at once.
     */
    public boolean locked;
    public SweepCollider collider;
    /** The contact manager: it turns broadphase pairs into arbiters. */
    public final ContactManager contactManager;
    /** View of the world on the screen; the car controller moves it with update. */
    public Camera camera = new Camera();
    /**
     * Added to each moving body's velocity without mass scaling, so all bodies fall alike.
     */
    private final Vec2 gravity = new Vec2();
    /**
     * Asked in pairAdded before any arbiter is made.
     */
    private final PairFilter filter = new LayerFilter();
    /**
     * Heads of the world's doubly linked lists; new items are pushed at the head.
     */
    RigidBody bodyList;
    Joint jointList;
    Arbiter contactList;
    /** Contact constraints of the step being solved (one Particle per touching arbiter). */
    private Particle[] constraints = new Particle[0];
    /**
     * Number of leading entries of constraints filled in this step; the array and its Particles
     * are reused.
     */
    private int constraintCount;
    /**
     * Scratch shared by every World instance, since these fields are static.
     */
    private static Vec2 tmpA = new Vec2();
    private static Vec2 tmpB = new Vec2();
    private static Vector2 startFrame = new Vector2();

    /**
     * Contact manager of a world. nullArbiter is the arbiter kept for pairs that must not touch
     * (same body, filtered out, or joined without collideConnected); it never has contacts.
     */
    public static final class ContactManager implements PairCallback {
        public final Arbiter nullArbiter = new EmptyScene();
        private final World world;

        ContactManager(World world) {
            this.world = world;
        }

        /**
         * The returned object stands for the pair; nullArbiter is never linked, so pairRemoved
         * skips it and the world lists hold only real arbiters.
         */
        @Override
        public final Object pairAdded(Object tagA, Object tagB) {
            FilterData shapeA = (FilterData) tagA;
            FilterData shapeB = (FilterData) tagB;
            if (shapeA.body == shapeB.body || !world.filter.collides(shapeA, shapeB)
                    || !World.mayCollide(shapeA.body, shapeB.body)) {
                return nullArbiter;
            }
            // A pair whose shape types have no registered arbiter also gets nullArbiter.
            Arbiter arbiter = World.createArbiter(shapeA, shapeB);
            if (arbiter == null) {
                return nullArbiter;
            }
            world.link(arbiter);
            return arbiter;
        }

        @Override
        public final void pairRemoved(Object tagA, Object tagB, Object pairData) {
            if (pairData != null && pairData != nullArbiter) {
                world.unlink((Arbiter) pairData);
            }
        }
    }

    /**
     * bounds is the box that bodies must stay inside.
     */
    public World(Transform bounds, Vec2 gravity) {
        contactManager = new ContactManager(this);
        collider = new SweepCollider(bounds, contactManager);
        this.gravity.set(gravity);
        // The registry is static and filled only by the first World built; later worlds share the
        // same three registrations.
        if (Arbiter.registry == null) {
            Arbiter.registry = new ObjectList();
            Arbiter.registerPair(new ContactConstraint(), 2, 2);
            Arbiter.registerPair(new PolygonCircleContact(), 4, 2);
            Arbiter.registerPair(new PolygonContact(), 4, 4);
        }
    }

    /** The arbiter registered for the two shapes' types, or null. */
    static Arbiter createArbiter(FilterData shapeA, FilterData shapeB) {
        // The first matching spec wins; its inOrder flag decides which shape the factory receives
        // first.
        for (int i = 0; i < Arbiter.registry.items.size(); i++) {
            ConstraintSpec spec = (ConstraintSpec) Arbiter.registry.getItem(i);
            if (spec.typeA == shapeA.type && spec.typeB == shapeB.type) {
                return spec.inOrder ? spec.factory.create(shapeA, shapeB) : spec.factory.create(shapeB, shapeA);
            }
        }
        return null;
    }

    /** False when a joint between the bodies forbids their collision. */
    static boolean mayCollide(RigidBody bodyA, RigidBody bodyB) {
        // Walking only bodyA's list is enough, because linkJoint puts every joint on both bodies'
        // lists.
        for (ListNode node = bodyA.jointList; node != null; node = node.next) {
            if (node.other == bodyB && !node.joint.collideConnected) {
                return false;
            }
        }
        return true;
    }

    private void link(Arbiter arbiter) {
        arbiter.prev = null;
        arbiter.next = contactList;
        if (contactList != null) {
            contactList.prev = arbiter;
        }
        contactList = arbiter;
        // Each arbiter has one edge on each body's contact list, pointing at the other body.
        RigidBody bodyA = arbiter.bodyA.body;
        RigidBody bodyB = arbiter.bodyB.body;
        linkEdge(arbiter.edgeA, arbiter, bodyA, bodyB);
        linkEdge(arbiter.edgeB, arbiter, bodyB, bodyA);
    }

    private static void linkEdge(ContactEdge edge, Arbiter arbiter, RigidBody body, RigidBody other) {
        edge.contact = arbiter;
        edge.other = other;
        edge.prev = null;
        edge.next = body.contactList;
        if (body.contactList != null) {
            body.contactList.prev = edge;
        }
        body.contactList = edge;
    }

    private void unlink(Arbiter arbiter) {
        if (arbiter.prev != null) {
            arbiter.prev.next = arbiter.next;
        }
        if (arbiter.next != null) {
            arbiter.next.prev = arbiter.prev;
        }
        // When the arbiter was the head, its successor becomes the head.
        if (arbiter == contactList) {
            contactList = arbiter.next;
        }
        unlinkEdge(arbiter.edgeA, arbiter.bodyA.body);
        unlinkEdge(arbiter.edgeB, arbiter.bodyB.body);
    }

    private static void unlinkEdge(ContactEdge edge, RigidBody body) {
        if (edge.prev != null) {
            edge.prev.next = edge.next;
        }
        if (edge.next != null) {
            edge.next.prev = edge.prev;
        }
        if (edge == body.contactList) {
            body.contactList = edge.next;
        }
        // Links are cleared so the edge can be linked again.
        edge.prev = edge.next = null;
    }

    /**
     * A body at def.position, angle 0. def.massData is its mass data (mass, inertia and
     * centre); a body with neither mass nor inertia is static (type 0), otherwise type 1. Shapes
     * added later count after RigidBody.updateMass, which static bodies skip. Null while locked.
     */
    public final RigidBody createBody(Body def) {
        android.support.a.a.Support.check(!locked);
        if (locked) {
            return null;
        }
        RigidBody body = new RigidBody();
        body.world = this;
        body.transform.setPosition(def.position);
        def.massData.center.copyTo(body.sweep.localCenter);
        // The world centre of mass is the local centre placed by the body's transform; startCenter
        // is set equal so the first sweep has zero length.
        Vector2.toWorld(body.sweep.center, body.transform, body.sweep.localCenter);
        body.sweep.startCenter.set(body.sweep.center);
        body.mass = def.massData.mass;
        // Mass 2 gives invMass 0.5; mass 0 gives 0, and impulses then leave the body's velocity
        // unchanged.
        body.invMass = def.massData.mass > 0.0F ? 1.0F / def.massData.mass : 0.0F;
        body.inertia = def.massData.inertia;
        body.invInertia = def.massData.inertia > 0.0F ? 1.0F / def.massData.inertia : 0.0F;
        body.type = body.invMass == 0.0F && body.invInertia == 0.0F ? 0 : 1;
        body.next = bodyList;
        if (bodyList != null) {
            bodyList.prev = body;
        }
        bodyList = body;
        return body;
    }

    /** Removes the body with its joints, contacts and proxies. */
    public final void destroyBody(RigidBody body) {
        android.support.a.a.Support.check(!locked);
        if (locked) {
            return;
        }
        // Each remove unlinks the head node from body.jointList, so the loop ends once no joints
        // remain.
        while (body.jointList != null) {
            remove(body.jointList.joint);
        }
        for (FilterData shape = body.fixtureList; shape != null; shape = shape.next) {
            shape.destroyProxy(collider);
        }
        // The collider's pairs are updated once, after every proxy of the body is destroyed.
        collider.pairs.update();
        if (body.prev != null) {
            body.prev.next = body.next;
        }
        if (body.next != null) {
            body.next.prev = body.prev;
        }
        if (body == bodyList) {
            bodyList = body.next;
        }
        body.prev = body.next = null;
    }

    /**
     * A joint from its definition's type: 1 a distance joint (SolverDef, ContactSolver), 2 a hinge
     * (Properties, Spring), 3 a slider (BodyState, Gauge). Null for other types or while locked.
     */
    public final Joint createJoint(JointDef def) {
        android.support.a.a.Support.check(!locked);
        if (locked) {
            return null;
        }
        Joint joint;
        switch (def.type) {
            case 1:
                joint = new ContactSolver((SolverDef) def);
                break;
            case 2:
                joint = new Spring((Properties) def);
                break;
            case 3:
                joint = new Gauge((BodyState) def);
                break;
            default:
                // Unknown types return before anything is linked.
                return null;
        }
        joint.prev = null;
        joint.next = jointList;
        if (jointList != null) {
            jointList.prev = joint;
        }
        jointList = joint;
        linkJoint(joint.edgeA, joint, joint.bodyA, joint.bodyB);
        linkJoint(joint.edgeB, joint, joint.bodyB, joint.bodyA);
        // With collideConnected false the bodies' existing pair must be judged again now that
        // mayCollide sees the joint; resetting bodyA's proxies is enough, since every pair of the
        // two bodies involves one of bodyA's shapes.
        if (!joint.collideConnected) {
            resetProxies(joint.bodyA);
        }
        return joint;
    }

    /**
     * Removes and adds again the body's proxies, so the pairs with its shapes are judged anew
     * (after a joint that forbids or allowed their collision came or went).
     */
    private void resetProxies(RigidBody body) {
        collider.pairs.update();
        for (FilterData shape = body.fixtureList; shape != null; shape = shape.next) {
            // Integer.MAX_VALUE marks a shape with no proxy; such shapes stay without one.
            if (shape.proxyId != Integer.MAX_VALUE) {
                collider.destroyProxy(shape.proxyId);
                // Bounds are taken from the body's current transform.
                shape.computeBounds(FilterData.tmpBounds, body.transform);
                shape.proxyId = collider.createProxy(FilterData.tmpBounds, shape);
            }
        }
    }

    private static void linkJoint(ListNode node, Joint joint, RigidBody body, RigidBody other) {
        node.joint = joint;
        node.other = other;
        node.prev = null;
        node.next = body.jointList;
        if (body.jointList != null) {
            body.jointList.prev = node;
        }
        body.jointList = node;
    }

    private static void unlinkJoint(ListNode node, RigidBody body) {
        if (node.prev != null) {
            node.prev.next = node.next;
        }
        if (node.next != null) {
            node.next.prev = node.prev;
        }
        if (node == body.jointList) {
            body.jointList = node.next;
        }
        node.prev = node.next = null;
    }

    /** Removes a joint; removing one twice does nothing. */
    public final void remove(Joint joint) {
        android.support.a.a.Support.check(!locked);
        // edgeA.joint is cleared at the end of a removal, so a null here marks a joint already
        // removed.
        if (locked || joint.edgeA.joint == null) {
            return;
        }
        if (joint.prev != null) {
            joint.prev.next = joint.next;
        }
        if (joint.next != null) {
            joint.next.prev = joint.prev;
        }
        if (joint == jointList) {
            jointList = joint.next;
        }
        joint.prev = joint.next = null;
        unlinkJoint(joint.edgeA, joint.bodyA);
        unlinkJoint(joint.edgeB, joint.bodyB);
        joint.edgeA.joint = joint.edgeB.joint = null;
        // Done after unlinking, so the re-added pairs no longer see this joint in mayCollide and
        // can get real arbiters.
        if (!joint.collideConnected) {
            resetProxies(joint.bodyA);
        }
    }

    /**
     * Advances the world by dt seconds with the given number of velocity and position iterations.
     */
    public final void step(float dt, int iterations) {
        locked = true;
        TimeStep step = new TimeStep();
        step.dt = dt;
        // dt 1/60 gives inverseDt 60; dt 0 gives 0 and skips solve, though arbiters are still
        // updated above.
        step.inverseDt = dt > 0.0F ? 1.0F / dt : 0.0F;
        step.iterations = iterations;
        // Contacts between two static bodies are kept but not evaluated.
        for (Arbiter arbiter = contactList; arbiter != null; arbiter = arbiter.next) {
            if (!arbiter.bodyA.body.isStatic() || !arbiter.bodyB.body.isStatic()) {
                arbiter.solve(null);
            }
        }
        if (dt > 0.0F) {
            solve(step);
        }
        locked = false;
    }

    private void solve(TimeStep step) {
        float dt = step.dt;
        for (RigidBody body = bodyList; body != null; body = body.next) {
            // Flag 0x2 marks a frozen body (set below when it leaves the bounds); frozen and
            // static bodies are not integrated.
            if (body.isStatic() || (body.flags & 0x2) != 0) {
                continue;
            }
            Vec2 v = body.linearVelocity;
            // Gravity is added as an acceleration; force goes through invMass, and force and
            // torque are cleared after use, so each acts for one step only.
            v.vecX += dt * (gravity.vecX + body.invMass * body.force.vecX);
            v.vecY += dt * (gravity.vecY + body.invMass * body.force.vecY);
            body.angularVelocity += dt * body.invInertia * body.torque;
            body.force.setZero();
            body.torque = 0.0F;
            // Damping factor clamped to [0, 1]: dt 1/60 with linearDamping 6 scales by 0.9, and
            // damping above 1/dt stops the body.
            v.scale(Math.max(0.0F, Math.min(1.0F - dt * body.linearDamping, 1.0F)));
            body.angularVelocity *= Math.max(0.0F, Math.min(1.0F - dt * body.angularDamping, 1.0F));
            // Speed above maxLinearVelocity is cut to that value with the direction kept.
            if (v.lengthSquared() > Constants.maxLinearVelocity * Constants.maxLinearVelocity) {
                v.normalize();
                v.scale(Constants.maxLinearVelocity);
            }
            body.angularVelocity = Math.max(-Constants.maxAngularVelocity, Math.min(body.angularVelocity, Constants.maxAngularVelocity));
        }
        // Contacts are set up before joints, and each round solves contacts before joints.
        initContacts(step);
        for (Joint joint = jointList; joint != null; joint = joint.next) {
            joint.initVelocityConstraints(step);
        }
        for (int i = 0; i < step.iterations; i++) {
            solveContactVelocities();
            for (Joint joint = jointList; joint != null; joint = joint.next) {
                joint.solveVelocityConstraints(step);
            }
        }
        // Keep the accumulated impulses in the manifolds for the next step's warm start.
        for (int i = 0; i < constraintCount; i++) {
            Particle c = constraints[i];
            for (int j = 0; j < c.pointCount; j++) {
                c.manifold.points[j].normalImpulse = c.points[j].normalImpulse;
                c.manifold.points[j].tangentImpulse = c.points[j].tangentImpulse;
            }
        }
        for (RigidBody body = bodyList; body != null; body = body.next) {
            if (body.isStatic() || (body.flags & 0x2) != 0) {
                continue;
            }
            Sweep sweep = body.sweep;
            // The sweep start is saved before the move; it is used below to rebuild the body's
            // frame at the start of the step for swept bounds.
            sweep.startCenter.set(sweep.center);
            sweep.startAngle = sweep.angle;
            sweep.center.vecX += dt * body.linearVelocity.vecX;
            sweep.center.vecY += dt * body.linearVelocity.vecY;
            sweep.angle += dt * body.angularVelocity;
            body.syncTransform();
        }
        for (int i = 0; i < step.iterations; i++) {
            boolean contactsOkay = solveContactPositions();
            boolean jointsOkay = true;
            for (Joint joint = jointList; joint != null; joint = joint.next) {
                // &= rather than && so every joint corrects its position in every round, even
                // after one has reported failure.
                jointsOkay &= joint.solvePositionConstraints();
            }
            // Rounds stop early once contacts and joints are all within slop; otherwise all
            // step.iterations rounds run.
            if (contactsOkay && jointsOkay) {
                break;
            }
        }
        // Move the proxies over the swept bounds; a body that leaves the bounds is frozen.
        for (RigidBody body = bodyList; body != null; body = body.next) {
            if (body.isStatic() || (body.flags & 0x2) != 0) {
                continue;
            }
            startFrame.rotation.setAngle(body.sweep.startAngle);
            // The start frame's origin is startCenter minus R(startAngle) times localCenter: the
            // body origin at the start of the step.
            Projector.rotate(tmpA, startFrame.rotation, body.sweep.localCenter);
            body.sweep.startCenter.subtractInto(tmpB, tmpA);
            startFrame.setPosition(tmpB);
            boolean inRange = true;
            // Stops at the first shape whose synchronize returns false.
            for (FilterData shape = body.fixtureList; shape != null && inRange; shape = shape.next) {
                inRange = shape.synchronize(collider, startFrame, body.transform);
            }
            if (!inRange) {
                // A frozen body loses its velocity and all its proxies, and later steps skip it,
                // since nothing here clears flag 0x2.
                body.flags |= 0x2;
                body.linearVelocity.setZero();
                body.angularVelocity = 0.0F;
                for (FilterData shape = body.fixtureList; shape != null; shape = shape.next) {
                    shape.destroyProxy(collider);
                }
            }
        }
        // Pairs are updated once, after every body's proxies have moved.
        collider.pairs.update();
    }

    /*
     * Contact constraints are a Particle per touching arbiter, with a ContactConstraintPoint per
     * point: the point in bodyA's and bodyB's coordinates (localPointA, localPointB), its offset
     * from each centre of mass in world axes (offsetA, offsetB), and velocityBias the bounce speed.
     */
    private void initContacts(TimeStep step) {
        // Constraints are rebuilt every step; the count resets while the Particle objects are
        // reused.
        constraintCount = 0;
        for (Arbiter arbiter = contactList; arbiter != null; arbiter = arbiter.next) {
            RigidBody b1 = arbiter.bodyA.body;
            RigidBody b2 = arbiter.bodyB.body;
            // Skipped are disabled arbiters, arbiters without points, and pairs of two static
            // bodies.
            if (!arbiter.isEnabled() || arbiter.pointCount <= 0 || b1.isStatic() && b2.isStatic()) {
                continue;
            }
            // Only the first manifold of an arbiter is solved.
            BodyList manifold = (BodyList) arbiter.getManifolds().getItem(0);
            if (manifold.count <= 0) {
                continue;
            }
            if (constraintCount == constraints.length) {
                // Capacity grows 0, 8, 24, 56 as length times 2 plus 8; new slots get fresh
                // Particles, so every slot is non-null.
                Particle[] grown = new Particle[constraints.length * 2 + 8];
                System.arraycopy(constraints, 0, grown, 0, constraints.length);
                for (int i = constraints.length; i < grown.length; i++) {
                    grown[i] = new Particle();
                }
                constraints = grown;
            }
            Particle c = constraints[constraintCount++];
            c.bodyA = b1;
            c.bodyB = b2;
            c.manifold = manifold;
            c.normal.set(manifold.normal);
            c.friction = arbiter.friction;
            c.restitution = arbiter.restitution;
            c.pointCount = manifold.count;
            float nx = manifold.normal.vecX, ny = manifold.normal.vecY;
            for (int j = 0; j < c.pointCount; j++) {
                SweepState point = manifold.points[j];
                ContactConstraintPoint p = c.points[j];
                // With warm starting, impulses start from the manifold values written back at the
                // end of the last solve.
                p.normalImpulse = SolverSettings.warmStarting ? point.normalImpulse : 0.0F;
                p.tangentImpulse = SolverSettings.warmStarting ? point.tangentImpulse : 0.0F;
                p.positionImpulse = 0.0F;
                p.separation = point.separation;
                p.localPointAX = point.localPointAX;
                p.localPointAY = point.localPointAY;
                p.localPointBX = point.localPointBX;
                p.localPointBY = point.localPointBY;
                // Local point minus local centre, rotated into world axes, gives the point's
                // offset from the centre of mass.
                tmpA.setXY(p.localPointAX - b1.sweep.localCenter.vecX, p.localPointAY - b1.sweep.localCenter.vecY);
                Projector.rotate(tmpA, b1.transform.rotation, tmpA);
                p.offsetAX = tmpA.vecX;
                p.offsetAY = tmpA.vecY;
                tmpB.setXY(p.localPointBX - b2.sweep.localCenter.vecX, p.localPointBY - b2.sweep.localCenter.vecY);
                Projector.rotate(tmpB, b2.transform.rotation, tmpB);
                p.offsetBX = tmpB.vecX;
                p.offsetBY = tmpB.vecY;
                float rn1 = p.offsetAX * ny - p.offsetAY * nx;
                float rn2 = p.offsetBX * ny - p.offsetBY * nx;
                // Effective normal mass is 1 over invMassA + invMassB + invIA (rA x n)^2 + invIB
                // (rB x n)^2, or 0 for two immovable bodies; two unit masses that cannot turn give
                // k = 2 and normalMass 0.5.
                float k = b1.invMass + b2.invMass + b1.invInertia * rn1 * rn1 + b2.invInertia * rn2 * rn2;
                p.normalMass = k > 0.0F ? 1.0F / k : 0.0F;
                // The tangent is the normal turned a quarter clockwise: (ny, -nx).
                float rt1 = p.offsetAX * -nx - p.offsetAY * ny;
                float rt2 = p.offsetBX * -nx - p.offsetBY * ny;
                k = b1.invMass + b2.invMass + b1.invInertia * rt1 * rt1 + b2.invInertia * rt2 * rt2;
                p.tangentMass = k > 0.0F ? 1.0F / k : 0.0F;
                // Close a gap within the step, and bounce when approaching fast enough.
                p.velocityBias = p.separation > 0.0F ? -step.inverseDt * p.separation : 0.0F;
                // A separation of 0.01 with inverseDt 60 gives a bias of -0.6, letting the bodies
                // close at up to 0.6; restitution 0.5 with vRel -4, past the threshold, adds 2, so
                // the solver aims for a separating speed of 2.
                float vRel = nx * relativeX(c, p) + ny * relativeY(c, p);
                if (vRel < -Constants.velocityThreshold) {
                    p.velocityBias += -c.restitution * vRel;
                }
                // Warm start: normal and tangent impulses combine into one world impulse with
                // tangent (ny, -nx); since this runs per point, vRel of later points already
                // includes the warm start of earlier points in the same contact.
                applyContactImpulse(c, p, p.normalImpulse * nx + p.tangentImpulse * ny, p.normalImpulse * ny - p.tangentImpulse * nx);
            }
        }
    }

    /** Velocity of bodyB's contact point relative to bodyA's, x and y. */
    private static float relativeX(Particle c, ContactConstraintPoint p) {
        // Each point's velocity is v + w x r, where w x r = (-w ry, w rx).
        return c.bodyB.linearVelocity.vecX - c.bodyB.angularVelocity * p.offsetBY - c.bodyA.linearVelocity.vecX + c.bodyA.angularVelocity * p.offsetAY;
    }

    private static float relativeY(Particle c, ContactConstraintPoint p) {
        return c.bodyB.linearVelocity.vecY + c.bodyB.angularVelocity * p.offsetBX - c.bodyA.linearVelocity.vecY - c.bodyA.angularVelocity * p.offsetAX;
    }

    /** Impulse (px, py) pushes bodyB and pulls bodyA at the contact point. */
    private static void applyContactImpulse(Particle c, ContactConstraintPoint p, float px, float py) {
        // The angular part is r x P = rx py - ry px.
        RigidBody b1 = c.bodyA;
        RigidBody b2 = c.bodyB;
        b1.linearVelocity.vecX -= b1.invMass * px;
        b1.linearVelocity.vecY -= b1.invMass * py;
        b1.angularVelocity -= b1.invInertia * (p.offsetAX * py - p.offsetAY * px);
        b2.linearVelocity.vecX += b2.invMass * px;
        b2.linearVelocity.vecY += b2.invMass * py;
        b2.angularVelocity += b2.invInertia * (p.offsetBX * py - p.offsetBY * px);
    }

    private void solveContactVelocities() {
        for (int i = 0; i < constraintCount; i++) {
            Particle c = constraints[i];
            float nx = c.normal.vecX, ny = c.normal.vecY;
            for (int j = 0; j < c.pointCount; j++) {
                ContactConstraintPoint p = c.points[j];
                float vn = nx * relativeX(c, p) + ny * relativeY(c, p);
                // The accumulated normal impulse never goes below 0, so a contact only pushes.
                // With normalImpulse 3, normalMass 0.5, vn -2 and bias 0 the total becomes 4 and
                // lambda 1; with vn +10 it clamps to 0 and lambda is -3.
                float impulse = Math.max(p.normalImpulse - p.normalMass * (vn - p.velocityBias), 0.0F);
                float lambda = impulse - p.normalImpulse;
                p.normalImpulse = impulse;
                applyContactImpulse(c, p, lambda * nx, lambda * ny);
            }
            // Friction, bounded by the normal impulse of the same point.
            for (int j = 0; j < c.pointCount; j++) {
                ContactConstraintPoint p = c.points[j];
                // vt is the relative velocity along the tangent (ny, -nx) used in initContacts.
                float vt = ny * relativeX(c, p) - nx * relativeY(c, p);
                // Uses the normal impulses just updated in the loop above, so normals are solved
                // before friction.
                float maxFriction = c.friction * p.normalImpulse;
                float impulse = Math.max(-maxFriction, Math.min(p.tangentImpulse - p.tangentMass * vt, maxFriction));
                float lambda = impulse - p.tangentImpulse;
                p.tangentImpulse = impulse;
                applyContactImpulse(c, p, lambda * ny, -lambda * nx);
            }
        }
    }

    /** Pushes overlapping bodies apart; true once no contact overlaps by much more than the slop. */
    private boolean solveContactPositions() {
        float minSeparation = 0.0F;
        for (int i = 0; i < constraintCount; i++) {
            Particle c = constraints[i];
            RigidBody b1 = c.bodyA;
            RigidBody b2 = c.bodyB;
            float nx = c.normal.vecX, ny = c.normal.vecY;
            for (int j = 0; j < c.pointCount; j++) {
                ContactConstraintPoint p = c.points[j];
                tmpA.setXY(p.localPointAX - b1.sweep.localCenter.vecX, p.localPointAY - b1.sweep.localCenter.vecY);
                Projector.rotate(tmpA, b1.transform.rotation, tmpA);
                tmpB.setXY(p.localPointBX - b2.sweep.localCenter.vecX, p.localPointBY - b2.sweep.localCenter.vecY);
                Projector.rotate(tmpB, b2.transform.rotation, tmpB);
                float dx = b2.sweep.center.vecX + tmpB.vecX - b1.sweep.center.vecX - tmpA.vecX;
                float dy = b2.sweep.center.vecY + tmpB.vecY - b1.sweep.center.vecY - tmpA.vecY;
                // Current separation: the stored separation plus the present gap between the two
                // contact points along the normal.
                float separation = dx * nx + dy * ny + p.separation;
                minSeparation = Math.min(minSeparation, separation);
                // Only overlap beyond linearSlop is corrected, scaled by contactBaumgarte and
                // capped at maxLinearCorrection per point.
                float correction = Constants.contactBaumgarte
                        * Math.max(-Constants.maxLinearCorrection, Math.min(separation + Constants.linearSlop, 0.0F));
                float old = p.positionImpulse;
                // positionImpulse starts at 0 each step and its total stays at or above 0, so a
                // point only pushes apart.
                p.positionImpulse = Math.max(old - p.normalMass * correction, 0.0F);
                float impulse = p.positionImpulse - old;
                float px = impulse * nx, py = impulse * ny;
                b1.sweep.center.vecX -= b1.invMass * px;
                b1.sweep.center.vecY -= b1.invMass * py;
                b1.sweep.angle -= b1.invInertia * (tmpA.vecX * py - tmpA.vecY * px);
                // Transforms are synced after each push so later points use the moved bodies.
                b1.syncTransform();
                b2.sweep.center.vecX += b2.invMass * px;
                b2.sweep.center.vecY += b2.invMass * py;
                b2.sweep.angle += b2.invInertia * (tmpB.vecX * py - tmpB.vecY * px);
                b2.syncTransform();
            }
        }
        // minSeparation starts at 0, so with no constraints this returns true; the tolerance is
        // 1.5 times linearSlop.
        return minSeparation >= -1.5F * Constants.linearSlop;
    }
}
