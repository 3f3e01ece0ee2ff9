package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Polygon against polygon by separating axes and edge clipping. The manifold normal points from
 * polygonA to polygonB; each point keeps the world contact point in both bodies' frames, the
 * separation (negative when overlapping), and the features in id.features: reference edge,
 * incident edge, incident vertex and flip (1 when polygonB gave the reference face).
 */
final class Collider {
    private static final MutableVector[] incident = {new MutableVector(), new MutableVector()};
    private static final MutableVector[] clip1 = {new MutableVector(), new MutableVector()};
    private static final MutableVector[] clip2 = {new MutableVector(), new MutableVector()};
    private static final int[] edgeOut = new int[1];
    private static Vec2 tmpA = new Vec2();
    private static Vec2 tmpB = new Vec2();
    private static Vec2 sideNormal = new Vec2();
    private static Vec2 frontNormal = new Vec2();
    private static Vec2 v11 = new Vec2();
    private static Vec2 v12 = new Vec2();

    static void collide(BodyList manifold, Polygon polygonA, Vector2 xfA, Polygon polygonB, Vector2 xfB) {
        manifold.count = 0;
        float separationA = maxSeparation(polygonA, xfA, polygonB, xfB);
        int edgeA = edgeOut[0];
        if (separationA > 0.0F) {
            return;
        }
        float separationB = maxSeparation(polygonB, xfB, polygonA, xfA);
        int edgeB = edgeOut[0];
        if (separationB > 0.0F) {
            return;
        }
        Polygon poly1 = polygonA, poly2 = polygonB;
        Vector2 xf1 = xfA, xf2 = xfB;
        int edge1 = edgeA;
        int flip = 0;
        // Prefer A's face unless B's is clearly better, so the choice does not flicker.
        if (separationB > 0.98F * separationA + 0.001F) {
            poly1 = polygonB;
            poly2 = polygonA;
            xf1 = xfB;
            xf2 = xfA;
            edge1 = edgeB;
            flip = 1;
        }
        incidentEdge(poly1, xf1, edge1, poly2, xf2);
        Vec2 first = poly1.vertices[edge1];
        Vec2 second = poly1.vertices[edge1 + 1 < poly1.vertexCount ? edge1 + 1 : 0];
        second.subtractInto(tmpA, first);
        Projector.rotate(sideNormal, xf1.rotation, tmpA);
        sideNormal.normalize();
        frontNormal.setXY(sideNormal.vecY, -sideNormal.vecX);
        Vector2.toWorld(v11, xf1, first);
        Vector2.toWorld(v12, xf1, second);
        float frontOffset = Vec2.dot(frontNormal, v11);
        float sideOffset1 = -Vec2.dot(sideNormal, v11);
        float sideOffset2 = Vec2.dot(sideNormal, v12);
        // Clip the incident edge against the side planes of the reference edge.
        if (clipSegment(clip1, incident, -sideNormal.vecX, -sideNormal.vecY, sideOffset1) < 2) {
            return;
        }
        if (clipSegment(clip2, clip1, sideNormal.vecX, sideNormal.vecY, sideOffset2) < 2) {
            return;
        }
        if (flip == 1) {
            manifold.normal.setXY(-frontNormal.vecX, -frontNormal.vecY);
        } else {
            manifold.normal.set(frontNormal);
        }
        int count = 0;
        for (int i = 0; i < 2; i++) {
            MutableVector cv = clip2[i];
            float separation = frontNormal.vecX * cv.posX + frontNormal.vecY * cv.posY - frontOffset;
            if (separation <= 0.0F) {
                SweepState point = manifold.points[count];
                point.separation = separation;
                cv.copyTo(tmpB);
                Vector2.toLocal(tmpA, xfA, tmpB);
                point.setLocalPointA(tmpA);
                Vector2.toLocal(tmpA, xfB, tmpB);
                point.setLocalPointB(tmpA);
                point.id.features.copyFrom(cv.id.features);
                point.id.features.flip = flip;
                count++;
            }
        }
        manifold.count = count;
    }

    /**
     * Largest separation of poly2 from any edge of poly1; the edge goes to edgeOut[0]. Stops at
     * the first positive one.
     */
    private static float maxSeparation(Polygon poly1, Vector2 xf1, Polygon poly2, Vector2 xf2) {
        float best = -Float.MAX_VALUE;
        edgeOut[0] = 0;
        for (int edge = 0; edge < poly1.vertexCount; edge++) {
            Projector.rotate(tmpA, xf1.rotation, poly1.normals[edge]);
            Projector.rotateBack(tmpB, xf2.rotation, tmpA);
            // The vertex of poly2 deepest along the normal.
            int index = 0;
            float minDot = Float.MAX_VALUE;
            for (int i = 0; i < poly2.vertexCount; i++) {
                float dot = Vec2.dot(poly2.vertices[i], tmpB);
                if (dot < minDot) {
                    minDot = dot;
                    index = i;
                }
            }
            Vector2.toWorld(v11, xf1, poly1.vertices[edge]);
            Vector2.toWorld(v12, xf2, poly2.vertices[index]);
            float separation = (v12.vecX - v11.vecX) * tmpA.vecX + (v12.vecY - v11.vecY) * tmpA.vecY;
            if (separation > best) {
                best = separation;
                edgeOut[0] = edge;
                if (separation > 0.0F) {
                    break;
                }
            }
        }
        return best;
    }

    /** Fills incident with the edge of poly2 most facing the reference edge, in world space. */
    private static void incidentEdge(Polygon poly1, Vector2 xf1, int edge1, Polygon poly2, Vector2 xf2) {
        Projector.rotate(tmpA, xf1.rotation, poly1.normals[edge1]);
        Projector.rotateBack(tmpB, xf2.rotation, tmpA);
        int index = 0;
        float minDot = Float.MAX_VALUE;
        for (int i = 0; i < poly2.vertexCount; i++) {
            float dot = Vec2.dot(tmpB, poly2.normals[i]);
            if (dot < minDot) {
                minDot = dot;
                index = i;
            }
        }
        for (int k = 0; k < 2; k++) {
            int vertex = (index + k) % poly2.vertexCount;
            Vector2.toWorld(tmpA, xf2, poly2.vertices[vertex]);
            incident[k].posX = tmpA.vecX;
            incident[k].posY = tmpA.vecY;
            Features features = incident[k].id.features;
            features.referenceEdge = edge1;
            features.incidentEdge = vertex;
            features.incidentVertex = k;
        }
    }

    /** Keeps the part of the segment in on the side where normal·p <= offset. */
    private static int clipSegment(MutableVector[] out, MutableVector[] in, float nx, float ny, float offset) {
        int count = 0;
        float distance0 = nx * in[0].posX + ny * in[0].posY - offset;
        float distance1 = nx * in[1].posX + ny * in[1].posY - offset;
        if (distance0 <= 0.0F) {
            copy(out[count++], in[0]);
        }
        if (distance1 <= 0.0F) {
            copy(out[count++], in[1]);
        }
        if (distance0 * distance1 < 0.0F) {
            float t = distance0 / (distance0 - distance1);
            out[count].posX = in[0].posX + t * (in[1].posX - in[0].posX);
            out[count].posY = in[0].posY + t * (in[1].posY - in[0].posY);
            out[count].id.features.copyFrom(distance0 > 0.0F ? in[0].id.features : in[1].id.features);
            count++;
        }
        return count;
    }

    private static void copy(MutableVector to, MutableVector from) {
        from.copyTo(to);
        to.id.features.copyFrom(from.id.features);
    }
}
