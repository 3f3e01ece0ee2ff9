/*
 * Builds a one-point contact manifold for a polygon against a circle (resolveSegment) or for two
 * circles (resolveCircle). Each method first sets manifold.count to 0 and returns with that count
 * when the shapes are apart. On contact it sets count to 1 and fills the world normal, the
 * separation (negative when overlapping), the feature id and the contact point, stored in each
 * body's local frame. Intermediate vectors live in static scratch fields that both methods share,
 * so calls must not run concurrently.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class CollisionSolver
{

    /**
     * Scratch vectors reused by every call; their contents mean something only during the call
     * that writes them.
     */
    private static Vec2 centerDelta = new Vec2();
    private static Vec2 radiusOffsetA = new Vec2();
    private static Vec2 radiusOffsetB = new Vec2();
    private static Vec2 centerA = new Vec2();
    private static Vec2 centerB = new Vec2();
    private static Vec2 localPointA = new Vec2();
    private static Vec2 localPointB = new Vec2();
    private static Vec2 vertexToCenter = new Vec2();
    private static Vec2 faceContactPoint = new Vec2();
    private static Vec2 edge = new Vec2();
    private static Vec2 vertexDelta = new Vec2();
    private static Vec2 vertexContactPoint = new Vec2();
    private static Vec2 edgeStartToCenter = new Vec2();
    private static Vec2 closestToCenter = new Vec2();
    private static Vec2 edgeContactPoint = new Vec2();
    private static Vec2 faceOffset = new Vec2();
    private static Vec2 vertexOffset = new Vec2();
    private static Vec2 edgeOffset = new Vec2();
    private static Vec2 circleCenterWorld;
    private static Vec2 circleCenterLocal;
    private static Vec2 faceLocalPointA;
    private static Vec2 faceLocalPointB;
    private static Vec2 vertexLocalPointA;
    private static Vec2 vertexLocalPointB;
    private static Vec2 edgeLocalPointA;
    private static Vec2 edgeLocalPointB;
    private static Vec2 closestPoint;

    /**
     * The polygon sits in xfA's frame and the circle, given by the attachment's anchor and radius,
     * in xfB's frame. The circle centre is moved into the polygon's local frame so that every face
     * and edge test runs there; only the normal and the contact point are taken back out.
     */
    public static void resolveSegment(BodyList manifold, Polygon polygon, Vector2 xfA, Attachment attachment, Vector2 xfB)
    {
        manifold.count = 0;
        Vector2.toWorld(circleCenterWorld, xfB, attachment.anchor);
        Vector2.toLocal(circleCenterLocal, xfA, circleCenterWorld);
        float separation = -FloatMath.identity(3.402823E+038F);
        float radius = attachment.radius;
        int normalIndex = 0;
        // Finds the face whose outward normal gives the largest distance to the centre. Any face
        // farther than the radius is a separating axis, so the method returns at once with count
        // 0.
        for(int i = 0; i < polygon.vertexCount; i++)
        {
            circleCenterLocal.subtractInto(vertexToCenter, polygon.vertices[i]);
            float faceSeparation = Vec2.dot(polygon.normals[i], vertexToCenter);
            if(faceSeparation > attachment.radius)
                return;
            if(faceSeparation > separation)
            {
                separation = faceSeparation;
                normalIndex = i;
            }
        }

        // A best distance below epsilon means the centre is inside the polygon or touching a face,
        // so that face's normal is the contact normal. Example: a square spanning -1 to 1 and a
        // centre at (0.5, 0) give -0.5 for the right face and -1 or -1.5 for the others, so the
        // right face wins and the separation is -0.5 minus the radius.
        if(separation < Constants.epsilon)
        {
            manifold.count = 1;
            Projector.rotate(manifold.normal, xfA.rotation, polygon.normals[normalIndex]);
            manifold.points[0].id.features.referenceEdge = normalIndex;
            // 0x7fffffff marks the feature slots that do not apply to this contact.
            manifold.points[0].id.features.incidentVertex = 0x7fffffff;
            manifold.points[0].id.features.incidentEdge = 0x7fffffff;
            manifold.points[0].id.features.flip = 0;
            // The contact point is the circle's surface point facing the polygon: the world centre
            // minus the normal scaled by the radius.
            manifold.normal.scaleInto(faceOffset, radius);
            circleCenterWorld.subtractInto(faceContactPoint, faceOffset);
            Vector2.toLocal(faceLocalPointA, xfA, faceContactPoint);
            manifold.points[0].setLocalPointA(faceLocalPointA);
            Vector2.toLocal(faceLocalPointB, xfB, faceContactPoint);
            manifold.points[0].setLocalPointB(faceLocalPointB);
            manifold.points[0].separation = FloatMath.subtract(separation, radius);
            return;
        }
        // From here on the centre lies outside the polygon, nearest face normalIndex, so the
        // contact is on that face's edge or on one of its two end vertices.
        int nextIndex;
        // Vertex after normalIndex, wrapping to 0 past the last one.
        if(normalIndex + 1 < polygon.vertexCount)
            nextIndex = normalIndex + 1;
        else
            nextIndex = 0;
        polygon.vertices[nextIndex].subtractInto(edge, polygon.vertices[normalIndex]);
        float edgeLength = edge.normalize();
        // A near-zero edge length leaves no usable edge, so the contact is taken against vertex
        // normalIndex.
        if(edgeLength < Constants.epsilon)
        {
            circleCenterLocal.subtractInto(vertexDelta, polygon.vertices[normalIndex]);
            float vertexDistance = vertexDelta.normalize();
            if(vertexDistance > radius)
                return;
            manifold.count = 1;
            // Normal runs from the vertex toward the circle centre, rotated from the polygon's
            // frame into world space.
            Projector.rotate(manifold.normal, xfA.rotation, vertexDelta);
            manifold.points[0].id.features.referenceEdge = 0x7fffffff;
            manifold.points[0].id.features.incidentVertex = normalIndex;
            manifold.points[0].id.features.incidentEdge = 0x7fffffff;
            manifold.points[0].id.features.flip = 0;
            manifold.normal.scaleInto(vertexOffset, radius);
            circleCenterWorld.subtractInto(vertexContactPoint, vertexOffset);
            Vector2.toLocal(vertexLocalPointA, xfA, vertexContactPoint);
            manifold.points[0].setLocalPointA(vertexLocalPointA);
            Vector2.toLocal(vertexLocalPointB, xfB, vertexContactPoint);
            manifold.points[0].setLocalPointB(vertexLocalPointB);
            manifold.points[0].separation = FloatMath.subtract(vertexDistance, radius);
            return;
        }
        // edge was normalized above, so this dot product is a distance measured along the edge
        // from vertex normalIndex.
        circleCenterLocal.subtractInto(edgeStartToCenter, polygon.vertices[normalIndex]);
        float projection = Vec2.dot(edgeStartToCenter, edge);
        // Features are reset before the branch, and each branch fills only the slot naming the
        // chosen vertex or edge. If the distance test below fails, these writes remain while count
        // stays 0.
        manifold.points[0].id.features.referenceEdge = 0x7fffffff;
        manifold.points[0].id.features.incidentVertex = 0x7fffffff;
        manifold.points[0].id.features.incidentEdge = 0x7fffffff;
        manifold.points[0].id.features.flip = 0;
        // projection is the projection of the center along the edge. At or below 0 the contact is
        // vertex normalIndex, and at or above edgeLength it is vertex nextIndex. Between them it is
        // the point on the edge.
        if(projection <= 0.0F)
        {
            closestPoint.set(polygon.vertices[normalIndex]);
            manifold.points[0].id.features.incidentVertex = normalIndex;
        }
        else
        if(projection >= edgeLength)
        {
            closestPoint.set(polygon.vertices[nextIndex]);
            manifold.points[0].id.features.incidentVertex = nextIndex;
        } else
        {
            // Example: with edge length 2, a projection of 1.2 puts closestPoint 1.2 units along
            // the edge from vertex normalIndex; -0.3 or 2.5 would instead have taken an end
            // vertex.
            closestPoint.set(polygon.vertices[normalIndex]);
            closestPoint.vecX = FloatMath.add(closestPoint.vecX, FloatMath.multiply(projection, edge.vecX));
            closestPoint.vecY = FloatMath.add(closestPoint.vecY, FloatMath.multiply(projection, edge.vecY));
            manifold.points[0].id.features.referenceEdge = normalIndex;
        }
        // The direction from the closest point to the centre, once normalized, becomes the contact
        // normal; a distance above the radius means no contact.
        circleCenterLocal.subtractInto(closestToCenter, closestPoint);
        float distance = closestToCenter.normalize();
        if(distance > radius)
            return;
        manifold.count = 1;
        Projector.rotate(manifold.normal, xfA.rotation, closestToCenter);
        manifold.normal.scaleInto(edgeOffset, radius);
        circleCenterWorld.subtractInto(edgeContactPoint, edgeOffset);
        Vector2.toLocal(edgeLocalPointA, xfA, edgeContactPoint);
        manifold.points[0].setLocalPointA(edgeLocalPointA);
        Vector2.toLocal(edgeLocalPointB, xfB, edgeContactPoint);
        manifold.points[0].setLocalPointB(edgeLocalPointB);
        manifold.points[0].separation = FloatMath.subtract(distance, radius);
    }

    /**
     * Both centres are taken to world space. Comparing the squared distance with the squared
     * radius sum rejects separated pairs without a square root.
     */
    public static void resolveCircle(BodyList manifold, Attachment circleA, Vector2 xfA, Attachment circleB, Vector2 xfB)
    {
        manifold.count = 0;
        Vector2.toWorld(centerA, xfA, circleA.anchor);
        Vector2.toWorld(centerB, xfB, circleB.anchor);
        centerB.subtractInto(centerDelta, centerA);
        float distanceSquared = Vec2.dot(centerDelta, centerDelta);
        float radiusSum = FloatMath.add(circleA.radius, circleB.radius);
        if(distanceSquared > FloatMath.multiply(radiusSum, radiusSum))
            return;
        float separation;
        // Nearly coincident centres give no usable direction, so the normal is fixed along +y and
        // the separation is the whole radius sum, negated.
        if(distanceSquared < Constants.epsilon)
        {
            separation = -radiusSum;
            manifold.normal.setXY(0.0F, FloatMath.identity(1.0F));
        } else
        {
            float distance = FloatMath.sqrt(distanceSquared);
            separation = FloatMath.subtract(distance, radiusSum);
            float inverseDistance = FloatMath.divide(FloatMath.identity(1.0F), distance);
            // The normal points from circle A toward circle B.
            manifold.normal.vecX = FloatMath.multiply(inverseDistance, centerDelta.vecX);
            manifold.normal.vecY = FloatMath.multiply(inverseDistance, centerDelta.vecY);
        }
        manifold.count = 1;
        // Every feature field is 0, since two circles have only one feature pair.
        Snapshot snapshot = manifold.points[0].id;
        snapshot.kind = 0;
        snapshot.features.flip = 0;
        snapshot.features.referenceEdge = 0;
        snapshot.features.incidentVertex = 0;
        snapshot.features.incidentEdge = 0;
        manifold.points[0].separation = separation;
        // centerA and centerB are changed in place: A's centre moves to its surface point toward
        // B, and B's to its surface point toward A. The contact is their midpoint. Example: A at
        // (0,0) and B at (1.5,0), both with radius 1, give separation -0.5, normal (1,0), surface
        // points (1,0) and (0.5,0), and contact (0.75,0).
        manifold.normal.scaleInto(radiusOffsetA, circleA.radius);
        centerA.add(radiusOffsetA);
        manifold.normal.scaleInto(radiusOffsetB, circleB.radius);
        centerB.subtract(radiusOffsetB);
        // A new Vec2 is created on each call for the contact point, unlike the shared scratch
        // fields.
        Vec2 contactPoint = new Vec2(FloatMath.multiply(FloatMath.identity(0.5F), FloatMath.add(centerA.vecX, centerB.vecX)), FloatMath.multiply(FloatMath.identity(0.5F), FloatMath.add(centerA.vecY, centerB.vecY)));
        Vector2.toLocal(localPointA, xfA, contactPoint);
        manifold.points[0].setLocalPointA(localPointA);
        Vector2.toLocal(localPointB, xfB, contactPoint);
        manifold.points[0].setLocalPointB(localPointB);
    }

    /**
     * Creates the remaining scratch vectors once, when the class loads.
     */
    static 
    {
        new Vec2();
        circleCenterWorld = new Vec2();
        circleCenterLocal = new Vec2();
        faceLocalPointA = new Vec2();
        faceLocalPointB = new Vec2();
        vertexLocalPointA = new Vec2();
        vertexLocalPointB = new Vec2();
        edgeLocalPointA = new Vec2();
        edgeLocalPointB = new Vec2();
        closestPoint = new Vec2();
    }
}
