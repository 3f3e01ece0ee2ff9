package com.solsatra.android.GloftMOTR.S800x480;

/**
 * A shape fixed to a body: its material, its collision filter and its broadphase proxy. type is 2
 * for a circle (Attachment) and 4 for a polygon (Polygon).
 */
public abstract class FilterData {
    /** Scratch bounds shared by every shape. */
    static Transform tmpBounds = new Transform();

    public FilterData next;
    public RigidBody body;
    /** Broadphase slot, Integer.MAX_VALUE while the shape has none. */
    public int proxyId;
    public int type;
    public float density;
    /** Largest distance of the shape from its body's centre of mass. */
    public float boundingRadius;
    public float friction;
    public float restitution;
    public boolean isSensor;
    public int groupIndex;
    public int categoryBits;
    public int maskBits;
    public Object userData;
    /** Countdown kept for the level object that owns the shape. */
    public float timer;

    public FilterData(PhysicsParams physicsParams) {
        density = physicsParams.density;
        friction = physicsParams.friction;
        restitution = physicsParams.restitution;
        isSensor = physicsParams.isSensor;
        categoryBits = physicsParams.categoryBits;
        maskBits = physicsParams.mask;
        groupIndex = physicsParams.groupIndex;
        proxyId = Integer.MAX_VALUE;
    }

    /**
     * A circle for type 2 (CircleShape), a polygon for type 4 (BoxShape), else null.
     */
    static FilterData create(PhysicsParams physicsParams) {
        switch (physicsParams.type) {
            case 2:
                return new Attachment(physicsParams);
            case 4:
                return new Polygon(physicsParams);
            default:
                return null;
        }
    }

    /** Bounds of the shape at one body frame. */
    public abstract void computeBounds(Transform transform, Vector2 vector2);

    /** Bounds covering the shape at both body frames. */
    public abstract void computeSweptBounds(Transform transform, Vector2 vector2, Vector2 vector3);

    /** Sets boundingRadius for the body's centre of mass. */
    public abstract void updateBoundingRadius(Vec2 center);

    /** Mass, inertia about the body origin and centre of the shape. */
    public abstract void computeMass(MassData massData);

    /**
     * Moves the proxy to the bounds swept between the two frames. The collider has no move, so the
     * proxy is removed and added again; the pair manager stays deferred until its update, so
     * pairs that still overlap keep their contacts. False when the shape has no proxy or leaves
     * the collider's range.
     */
    boolean synchronize(SweepCollider collider, Vector2 vector2, Vector2 vector3) {
        if (proxyId == Integer.MAX_VALUE) {
            return false;
        }
        computeSweptBounds(tmpBounds, vector2, vector3);
        if (!collider.isInRange(tmpBounds)) {
            return false;
        }
        collider.pairs.deferred = true;
        collider.destroyProxy(proxyId);
        proxyId = collider.createProxy(tmpBounds, this);
        return true;
    }

    void destroyProxy(SweepCollider collider) {
        if (proxyId != Integer.MAX_VALUE) {
            collider.destroyProxy(proxyId);
            proxyId = Integer.MAX_VALUE;
        }
    }

    public final RigidBody getAttachedBody() {
        return body;
    }
}
