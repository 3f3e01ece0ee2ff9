package com.solsatra.android.GloftMOTR.S800x480;

/**
 * An axis-aligned bounding box: the lower and the upper corner.
 */
public final class Transform {
	public float lowerY;
	public float lowerX;
	public float upperX;
	public float upperY;
	/**
	 * Static scratch vectors shared by every instance; isValid() overwrites them on each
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
		lowerX = transform.lowerX;
		lowerY = transform.lowerY;
		upperX = transform.upperX;
		upperY = transform.upperY;
	}

	public final void copyLowerTo(Vec2 vec2) {
		vec2.vecX = lowerX;
		vec2.vecY = lowerY;
	}

	/**
	 * True when upper minus lower is non-negative on both axes. For example, upper (3,2) and lower
	 * (1,2) give (2,0), so the result is true.
	 */
	public final boolean isValid() {
		copyUpperTo(scratchC);
		copyLowerTo(scratchB);
		scratchC.subtractInto(scratchA, scratchB);
		return scratchA.vecX >= 0.0F && scratchA.vecY >= 0.0F;
	}

	public final void copyUpperTo(Vec2 vec2) {
		vec2.vecX = upperX;
		vec2.vecY = upperY;
	}

	public final void setLower(float x, float y) {
		lowerX = x;
		lowerY = y;
	}

	public final void setUpper(float x, float y) {
		upperX = x;
		upperY = y;
	}

	@Override
	public final String toString() {
		String s = "[" + lowerX + " , " + lowerY + "]";
		s = s + "[" + upperX + " , " + upperY + "]";
		return s;
	}
}
