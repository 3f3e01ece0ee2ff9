/*
 * Handles contact between two shapes of type 4, used as Polygon. solve saves a copy of the current
 * manifold, recomputes it with Collider.collide, then carries normal and tangent impulses over
 * from previous points whose features match. Unmatched new points get flip bit 2 set, and
 * unmatched old points are mapped to world space when a listener is given. create builds new
 * instances for a shape pair through the private constructor, and getManifolds wraps the manifold
 * in a list.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class PolygonContact extends Arbiter implements ConstraintFactory {

    /**
     * Scratch vector shared by every instance and overwritten on each use.
     */
    private static Vec2 n = new Vec2();
    BodyList manifold;

    public PolygonContact() {
        manifold = new BodyList();
        pointCount = 0;
    }

    private PolygonContact(FilterData dataA, FilterData dataB) {
        super(dataA, dataB);
        android.support.a.a.Support.check(bodyA.type == 4);
        android.support.a.a.Support.check(bodyB.type == 4);
        manifold = new BodyList();
        pointCount = 0;
    }

    @Override
    public final void solve(ContactListener listener) {
        RigidBody firstBody = bodyA.body;
        RigidBody secondBody = bodyB.body;
        // This copy shares its SweepState objects with manifold, so each one is replaced by a fresh
        // copy before collide overwrites manifold.
        BodyList oldManifold = new BodyList(manifold);
        // Only the first count points get their own copy; points beyond count stay shared with
        // manifold.
        int i = 0;
        do {
            if (i >= manifold.count) {
                break;
            }
            oldManifold.points[i] = new SweepState(manifold.points[i]);
            oldManifold.points[i].normalImpulse = manifold.points[i].normalImpulse;
            oldManifold.points[i].tangentImpulse = manifold.points[i].tangentImpulse;
            oldManifold.points[i].separation = manifold.points[i].separation;
            oldManifold.points[i].id.features.copyFrom(manifold.points[i].id.features);
            i++;
        } while (true);
        oldManifold.count = manifold.count;
        Collider.collide(manifold, (Polygon) bodyA, firstBody.transform, (Polygon) bodyB, secondBody.transform);
        // Indexed by old point, with two slots matching the manifold capacity, so each old point
        // is matched at most once.
        boolean matched[] = {
            false, false
        };
        if (manifold.count > 0) {
            // Reuse values from the previous contact with the same features; unmatched contacts get flag 2.
            for (int j = 0; j < manifold.count; j++) {
                SweepState point = manifold.points[j];
                // Impulses start at zero, so a new point keeps zero unless a matching old point is
                // found.
                point.normalImpulse = 0.0F;
                point.tangentImpulse = 0.0F;
                Snapshot snapshot = new Snapshot(point.id);
                boolean sameFeatures = true;
                boolean found = false;
                for (int k = 0; k < oldManifold.count; k++) {
                    if (matched[k]) {
                        continue;
                    }
                    SweepState previous = oldManifold.points[k];
                    Snapshot previousSnapshot = new Snapshot(previous.id);
                    // The value 2 bit is cleared in the previous features before comparing, so a
                    // point flagged as unmatched last time can still match.
                    previousSnapshot.features.flip &= -3;
                    Features features = previousSnapshot.features;
                    Features currentFeatures = snapshot.features;
                    sameFeatures = features.referenceEdge == currentFeatures.referenceEdge
                            && features.incidentEdge == currentFeatures.incidentEdge
                            && features.incidentVertex == currentFeatures.incidentVertex
                            && features.flip == currentFeatures.flip;
                    if (sameFeatures) {
                        matched[k] = true;
                        point.normalImpulse = previous.normalImpulse;
                        point.tangentImpulse = previous.tangentImpulse;
                        found = true;
                        break;
                    }
                }

                if (!found)
                    point.id.features.flip |= 2;
            }

            // pointCount becomes 1 for any positive count, not the number of points.
            pointCount = 1;
        } else {
            pointCount = 0;
        }
        // Previous contacts left unmatched are mapped to world space through bodyA's transform;
        // with more than one, point keeps the last.
        if ((listener != null) && (oldManifold.count > 0)) {
            ContactPair contactpair = new ContactPair();
            contactpair.shapeA = bodyA;
            contactpair.shapeB = bodyB;
            oldManifold.normal.copyTo(contactpair.normal);
            for (int l = 0; l < oldManifold.count; l++) {
                if (!matched[l]) {
                    SweepState unmatched = oldManifold.points[l];
                    unmatched.getLocalPointA(n);
                    Vector2.toWorld(contactpair.point, firstBody.transform, n);
                    new Snapshot(unmatched.id);
                }
            }
        }
    }

    @Override
    public final Arbiter create(FilterData dataA, FilterData dataB) {
        return new PolygonContact(dataA, dataB);
    }

    @Override
    public final ObjectList getManifolds() {
        // Returns a list even when it is empty.
        ObjectList objectlist = new SmallObjectList((byte) 0);
        if (manifold != null)
            objectlist.add(manifold);
        return objectlist;
    }
}
