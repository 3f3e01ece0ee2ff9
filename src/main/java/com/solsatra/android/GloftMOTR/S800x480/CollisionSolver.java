package com.solsatra.android.GloftMOTR.S800x480;

public final class CollisionSolver
{

    /**
     * All working vectors are shared statics, so these methods must not run concurrently.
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
     * Circle against polygon. count is reset first so every early return means no contact.
     */
    public static void resolveSegment(BodyList bodylist, Polygon polygon, Vector2 vector2, Attachment attachment, Vector2 vector2_1)
    {
        bodylist.count = 0;
        Vector2.toWorld(circleCenterWorld, vector2_1, attachment.anchor);
        Vector2.toLocal(circleCenterLocal, vector2, circleCenterWorld);
        // Starts at the most negative float so the first face always becomes the best separating
        // face.
        float f = -FloatMath.identity(3.402823E+038F);
        float f1 = attachment.radius;
        int j = 0;
        for(int i = 0; i < polygon.vertexCount; i++)
        {
            circleCenterLocal.subtractInto(vertexToCenter, polygon.vertices[i]);
            float f2 = Vec2.dot(polygon.normals[i], vertexToCenter);
            // A face separating by more than the radius proves there is no contact.
            if(f2 > attachment.radius)
                return;
            if(f2 > f)
            {
                f = f2;
                j = i;
            }
        }

        // The center lies inside the polygon, so the best face normal is used. Unused feature
        // slots are set to 0x7fffffff.
        if(f < Constants.epsilon)
        {
            bodylist.count = 1;
            Projector.rotate(bodylist.normal, vector2.rotation, polygon.normals[j]);
            bodylist.points[0].id.features.referenceEdge = j;
            bodylist.points[0].id.features.incidentVertex = 0x7fffffff;
            bodylist.points[0].id.features.incidentEdge = 0x7fffffff;
            bodylist.points[0].id.features.flip = 0;
            bodylist.normal.scaleInto(faceOffset, f1);
            circleCenterWorld.subtractInto(faceContactPoint, faceOffset);
            Vector2.toLocal(faceLocalPointA, vector2, faceContactPoint);
            bodylist.points[0].setLocalPointA(faceLocalPointA);
            Vector2.toLocal(faceLocalPointB, vector2_1, faceContactPoint);
            bodylist.points[0].setLocalPointB(faceLocalPointB);
            // Separation is the face distance minus the radius; negative means overlap. Example:
            // 0.3 minus radius 0.5 gives -0.2.
            bodylist.points[0].separation = FloatMath.subtract(f, f1);
            return;
        }
        int k;
        // Vertex after j, wrapping to 0 past the last one.
        if(j + 1 < polygon.vertexCount)
            k = j + 1;
        else
            k = 0;
        polygon.vertices[k].subtractInto(edge, polygon.vertices[j]);
        float f3 = edge.normalize();
        // A near-zero edge length leaves no usable edge, so the contact is taken against vertex j.
        if(f3 < Constants.epsilon)
        {
            circleCenterLocal.subtractInto(vertexDelta, polygon.vertices[j]);
            float f5 = vertexDelta.normalize();
            if(f5 > f1)
                return;
            bodylist.count = 1;
            Projector.rotate(bodylist.normal, vector2.rotation, vertexDelta);
            bodylist.points[0].id.features.referenceEdge = 0x7fffffff;
            bodylist.points[0].id.features.incidentVertex = j;
            bodylist.points[0].id.features.incidentEdge = 0x7fffffff;
            bodylist.points[0].id.features.flip = 0;
            bodylist.normal.scaleInto(vertexOffset, f1);
            circleCenterWorld.subtractInto(vertexContactPoint, vertexOffset);
            Vector2.toLocal(vertexLocalPointA, vector2, vertexContactPoint);
            bodylist.points[0].setLocalPointA(vertexLocalPointA);
            Vector2.toLocal(vertexLocalPointB, vector2_1, vertexContactPoint);
            bodylist.points[0].setLocalPointB(vertexLocalPointB);
            bodylist.points[0].separation = FloatMath.subtract(f5, f1);
            return;
        }
        circleCenterLocal.subtractInto(edgeStartToCenter, polygon.vertices[j]);
        float f6 = Vec2.dot(edgeStartToCenter, edge);
        bodylist.points[0].id.features.referenceEdge = 0x7fffffff;
        bodylist.points[0].id.features.incidentVertex = 0x7fffffff;
        bodylist.points[0].id.features.incidentEdge = 0x7fffffff;
        bodylist.points[0].id.features.flip = 0;
        // f6 is the projection of the center along the edge, with f3 as the edge length. At or
        // below 0 the contact is vertex j, and at or above f3 it is vertex k. Between them it is
        // the point on the edge.
        if(f6 <= 0.0F)
        {
            closestPoint.set(polygon.vertices[j]);
            bodylist.points[0].id.features.incidentVertex = j;
        }
        else
        if(f6 >= f3)
        {
            closestPoint.set(polygon.vertices[k]);
            bodylist.points[0].id.features.incidentVertex = k;
        } else
        {
            closestPoint.set(polygon.vertices[j]);
            closestPoint.vecX = FloatMath.add(closestPoint.vecX, FloatMath.multiply(f6, edge.vecX));
            closestPoint.vecY = FloatMath.add(closestPoint.vecY, FloatMath.multiply(f6, edge.vecY));
            bodylist.points[0].id.features.referenceEdge = j;
        }
        circleCenterLocal.subtractInto(closestToCenter, closestPoint);
        float f7 = closestToCenter.normalize();
        // The closest point is farther than the radius, so there is no contact and count stays 0.
        if(f7 > f1)
            return;
        bodylist.count = 1;
        Projector.rotate(bodylist.normal, vector2.rotation, closestToCenter);
        bodylist.normal.scaleInto(edgeOffset, f1);
        circleCenterWorld.subtractInto(edgeContactPoint, edgeOffset);
        Vector2.toLocal(edgeLocalPointA, vector2, edgeContactPoint);
        bodylist.points[0].setLocalPointA(edgeLocalPointA);
        Vector2.toLocal(edgeLocalPointB, vector2_1, edgeContactPoint);
        bodylist.points[0].setLocalPointB(edgeLocalPointB);
        bodylist.points[0].separation = FloatMath.subtract(f7, f1);
    }

    public static void resolveCircle(BodyList bodylist, Attachment attachment, Vector2 vector2, Attachment attachment1, Vector2 vector2_1)
    {
        bodylist.count = 0;
        Vector2.toWorld(centerA, vector2, attachment.anchor);
        Vector2.toWorld(centerB, vector2_1, attachment1.anchor);
        centerB.subtractInto(centerDelta, centerA);
        float f = Vec2.dot(centerDelta, centerDelta);
        float f1 = FloatMath.add(attachment.radius, attachment1.radius);
        // Compares squared distances to avoid a square root. Example: radii 1 and 2 give a limit
        // of 9.
        if(f > FloatMath.multiply(f1, f1))
            return;
        float f2;
        // Centers that nearly coincide have no direction, so a fixed (0, 1) normal and a
        // full-overlap depth of -(rA+rB) are used.
        if(f < Constants.epsilon)
        {
            f2 = -f1;
            bodylist.normal.setXY(0.0F, FloatMath.identity(1.0F));
        } else
        {
            float f3 = FloatMath.sqrt(f);
            f2 = FloatMath.subtract(f3, f1);
            float f4 = FloatMath.divide(FloatMath.identity(1.0F), f3);
            bodylist.normal.vecX = FloatMath.multiply(f4, centerDelta.vecX);
            bodylist.normal.vecY = FloatMath.multiply(f4, centerDelta.vecY);
        }
        bodylist.count = 1;
        Snapshot snapshot = bodylist.points[0].id;
        snapshot.kind = 0;
        snapshot.features.flip = 0;
        snapshot.features.referenceEdge = 0;
        snapshot.features.incidentVertex = 0;
        snapshot.features.incidentEdge = 0;
        bodylist.points[0].separation = f2;
        bodylist.normal.scaleInto(radiusOffsetA, attachment.radius);
        centerA.add(radiusOffsetA);
        bodylist.normal.scaleInto(radiusOffsetB, attachment1.radius);
        centerB.subtract(radiusOffsetB);
        // The contact point is the midpoint of the two adjusted centers, stored in each body's
        // local frame.
        Vec2 vec2 = new Vec2(FloatMath.multiply(FloatMath.identity(0.5F), FloatMath.add(centerA.vecX, centerB.vecX)), FloatMath.multiply(FloatMath.identity(0.5F), FloatMath.add(centerA.vecY, centerB.vecY)));
        Vector2.toLocal(localPointA, vector2, vec2);
        bodylist.points[0].setLocalPointA(localPointA);
        Vector2.toLocal(localPointB, vector2_1, vec2);
        bodylist.points[0].setLocalPointB(localPointB);
    }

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
