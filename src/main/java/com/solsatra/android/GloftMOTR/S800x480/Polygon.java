/*
 * Builds a convex polygon's vertices and outward normals once from a BoxShape, then answers the
 * shape queries from them: world bounds for one pose or for the union of two poses, the largest
 * vertex distance from a centre, and mass, centroid and inertia. The static tmp vector is scratch
 * shared by every instance, so these methods must not run on two threads at once.
 */
package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Convex polygon shape of type 4, built from a BoxShape's corners (counter-clockwise). normals[i]
 * is the outward unit normal of the edge from vertices[i] to the next vertex.
 */
public final class Polygon extends FilterData {
    public int vertexCount;
    public Vec2[] vertices;
    public Vec2[] normals;
    private static Vec2 tmp = new Vec2();

    public Polygon(PhysicsParams physicsParams) {
        super(physicsParams);
        // The cast below relies on type 4 meaning the params are a BoxShape.
        android.support.a.a.Support.check(physicsParams.type == 4);
        BoxShape boxShape = (BoxShape) physicsParams;
        type = 4;
        vertexCount = boxShape.vertexCount;
        vertices = new Vec2[vertexCount];
        normals = new Vec2[vertexCount];
        for (int i = 0; i < vertexCount; i++) {
            vertices[i] = new Vec2();
            boxShape.corners[i].copyTo(vertices[i]);
        }
        for (int i = 0; i < vertexCount; i++) {
            // Wraps to vertex 0 so the last edge closes the polygon.
            Vec2 next = vertices[i + 1 < vertexCount ? i + 1 : 0];
            // Turning edge (dx, dy) into (dy, -dx) points outward for counter-clockwise winding;
            // the edge (0,0) to (1,0) gives (0,-1).
            normals[i] = new Vec2(next.vecY - vertices[i].vecY, vertices[i].vecX - next.vecX);
            normals[i].normalize();
        }
    }

    @Override
    public final void computeBounds(Transform transform, Vector2 vector2) {
        // The first vertex replaces all four extremes; with zero vertices the bounds stay
        // inverted.
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < vertexCount; i++) {
            Vector2.toWorld(tmp, vector2, vertices[i]);
            minX = Math.min(minX, tmp.vecX);
            minY = Math.min(minY, tmp.vecY);
            maxX = Math.max(maxX, tmp.vecX);
            maxY = Math.max(maxY, tmp.vecY);
        }
        transform.setLower(minX, minY);
        transform.setUpper(maxX, maxY);
    }

    @Override
    public final void computeSweptBounds(Transform transform, Vector2 vector2, Vector2 vector3) {
        // The first pose's box is kept in locals because the second computeBounds call overwrites
        // transform.
        computeBounds(transform, vector2);
        float minX = transform.lowerX, minY = transform.lowerY;
        float maxX = transform.upperX, maxY = transform.upperY;
        computeBounds(transform, vector3);
        transform.setLower(Math.min(minX, transform.lowerX), Math.min(minY, transform.lowerY));
        transform.setUpper(Math.max(maxX, transform.upperX), Math.max(maxY, transform.upperY));
    }

    @Override
    public final void updateBoundingRadius(Vec2 center) {
        boundingRadius = 0.0F;
        for (int i = 0; i < vertexCount; i++) {
            vertices[i].subtractInto(tmp, center);
            boundingRadius = Math.max(boundingRadius, tmp.length());
        }
    }

    /**
     * Sums the triangles fanned from the body origin. Example: a 2x2 box around the origin with
     * density 1 gives mass 4 and inertia 8/3.
     */
    @Override
    public final void computeMass(MassData massData) {
        float area = 0.0F, cx = 0.0F, cy = 0.0F, inertia = 0.0F;
        for (int i = 0; i < vertexCount; i++) {
            Vec2 e1 = vertices[i];
            Vec2 e2 = vertices[i + 1 < vertexCount ? i + 1 : 0];
            // d is twice the signed area of the triangle formed by the origin, e1 and e2.
            float d = Vec2.cross(e1, e2);
            area += 0.5F * d;
            cx += 0.5F * d * (e1.vecX + e2.vecX) / 3.0F;
            cy += 0.5F * d * (e1.vecY + e2.vecY) / 3.0F;
            float intx2 = e1.vecX * e1.vecX + e2.vecX * e1.vecX + e2.vecX * e2.vecX;
            float inty2 = e1.vecY * e1.vecY + e2.vecY * e1.vecY + e2.vecY * e2.vecY;
            inertia += d / 12.0F * (intx2 + inty2);
        }
        massData.mass = density * area;
        // When area is zero or below, the centre falls back to (0,0) instead of dividing by it.
        massData.center.setXY(area > 0.0F ? cx / area : 0.0F, area > 0.0F ? cy / area : 0.0F);
        // This inertia is about the body origin, not the centroid.
        massData.inertia = density * inertia;
    }
}
