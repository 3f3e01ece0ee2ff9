package com.solsatra.android.GloftMOTR.S800x480;

public final class Transform {
	public float worldY;
	public float worldX;
	public float localX;
	public float localY;
	/**
	 * Static scratch vectors shared by every instance; isNonNegative() overwrites them on each
	 * call.
	 */
	static private Vec2 scratchA = new Vec2();
	static private Vec2 scratchB = new Vec2();
	static private Vec2 scratchC = new Vec2();

	static {
		// These only raise the Vec2 construction count.
		new Vec2();
		new Vec2();
		new Vec2();
		new Vec2();
		new Vec2();
		new Vec2();
	}

	public Transform() {
	}

	public Transform(Transform transform) {
		worldX = transform.worldX;
		worldY = transform.worldY;
		localX = transform.localX;
		localY = transform.localY;
	}

	public final void copyWorldTo(Vec2 vec2) {
		vec2.vecX = worldX;
		vec2.vecY = worldY;
	}

	/**
	 * True when local minus world is non-negative on both axes. For example, local (3,2) and world
	 * (1,2) give (2,0), so the result is true.
	 */
	public final boolean isNonNegative() {
		copyLocalTo(scratchC);
		copyWorldTo(scratchB);
		scratchC.subtractInto(scratchA, scratchB);
		return scratchA.vecX >= 0.0F && scratchA.vecY >= 0.0F;
	}

	public final void copyLocalTo(Vec2 vec2) {
		vec2.vecX = localX;
		vec2.vecY = localY;
	}

	public final void setWorld(float x, float y) {
		worldX = x;
		worldY = y;
	}

	public final void setLocal(float x, float y) {
		localX = x;
		localY = y;
	}

	@Override
	public final String toString() {
		String s = "[" + worldX + " , " + worldY + "]";
		s = s + "[" + localX + " , " + localY + "]";
		return s;
	}
}
