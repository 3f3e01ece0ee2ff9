/*
 * Box-shaped physics shape with room for eight corners, of which setAsBox fills four; the corners
 * are placed in local box space and then moved in place by one static transform shared by all
 * instances.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class BoxShape extends PhysicsParams {
	public Vec2 corners[];
	public int vertexCount;

	private static Vec2 scratchVec = new Vec2();
	private static Vector2 scratchTransform = new Vector2();

	public BoxShape() {
		corners = new Vec2[8];
		type = 4;
		for (int i = 0; i < corners.length; ++i) {
			corners[i] = new Vec2();
		}
		vertexCount = 0;
		resetWithVertices();
	}

	public final void setAsBox(float halfWidth, float halfHeight,
			Vec2 center, float angle) {
		vertexCount = 0;
		// For halfWidth 1 and halfHeight 2 the local corners are (-1,-2), (1,-2), (1,2), (-1,2),
		// before the transform below.
		corners[vertexCount++].setXY(-halfWidth, -halfHeight);
		corners[vertexCount++].setXY(halfWidth, -halfHeight);
		corners[vertexCount++].setXY(halfWidth, halfHeight);
		corners[vertexCount++].setXY(-halfWidth, halfHeight);

		scratchTransform.setPosition(center);
		scratchTransform.rotation.setAngle(angle);

		for (int i = 0; i < vertexCount; i++) {
			Vec2 c = corners[i];
			Vector2.toWorld(scratchVec, scratchTransform, c);
			c.set(scratchVec);
		}
	}

	public final void resetWithVertices() {
		reset();
		vertexCount = 0;
	}
}
