package com.solsatra.android.GloftMOTR.S800x480;

public final class Vec2 {
	public float vecX, vecY;
	/**
	 * Counts every Vec2 constructed, since both constructors pass through the two-argument one.
	 */
	private static int mCount = 0;

	public Vec2() {
		this(0.0F, 0.0F);
	}

	public Vec2(float f, float f1) {
		mCount++;
		vecX = f;
		vecY = f1;
	}

	/**
	 * Writes f times the left perpendicular: (1,0) with f=2 gives (0,2). vec2 must not be vec2_1,
	 * because vecX is overwritten before it is read.
	 */
	public static void perpendicularScaled(Vec2 vec2, float f, Vec2 vec2_1) {
		vec2.vecX = FloatMath.multiply(-f, vec2_1.vecY);
		vec2.vecY = FloatMath.multiply(f, vec2_1.vecX);
	}

	/**
	 * Right perpendicular scaled by f1: (1,0) with f1=2 gives (0,-2). The same aliasing rule
	 * applies.
	 */
	public static void perpendicularScaledNegated(Vec2 vec2, Vec2 vec2_1,
			float f1) {
		vec2.vecX = FloatMath.multiply(f1, vec2_1.vecY);
		vec2.vecY = FloatMath.multiply(-f1, vec2_1.vecX);
	}

	public static void minInto(Vec2 vec2, Vec2 vec2_1, Vec2 vec2_2) {
		vec2.vecX = vec2_1.vecX < vec2_2.vecX ? vec2_1.vecX : vec2_2.vecX;
		vec2.vecY = vec2_1.vecY < vec2_2.vecY ? vec2_1.vecY : vec2_2.vecY;
	}

	public static void maxInto(Vec2 vec2, Vec2 vec2_1, Vec2 vec2_2) {
		vec2.vecX = vec2_1.vecX > vec2_2.vecX ? vec2_1.vecX : vec2_2.vecX;
		vec2.vecY = vec2_1.vecY > vec2_2.vecY ? vec2_1.vecY : vec2_2.vecY;
	}

	public static float dot(Vec2 vec2, Vec2 vec2_1) {
		return FloatMath.add(FloatMath.multiply(vec2.vecX, vec2_1.vecX),
				FloatMath.multiply(vec2.vecY, vec2_1.vecY));
	}

	/**
	 * Z component of the 2D cross product: (1,0)×(0,1) = 1.
	 */
	public static float cross(Vec2 vec2, Vec2 vec2_1) {
		return FloatMath.subtract(FloatMath.multiply(vec2.vecX, vec2_1.vecY),
				FloatMath.multiply(vec2.vecY, vec2_1.vecX));
	}

	public final void setZero() {
		vecX = 0.0F;
		vecY = 0.0F;
	}

	public final void set(Vec2 vec2) {
		vecX = vec2.vecX;
		vecY = vec2.vecY;
	}

	public final void scaleInto(Vec2 vec2, float f) {
		vec2.vecX = FloatMath.multiply(vecX, f);
		vec2.vecY = FloatMath.multiply(vecY, f);
	}

	public final void addInto(Vec2 vec2, Vec2 vec2_1) {
		vec2.vecX = FloatMath.add(vecX, vec2_1.vecX);
		vec2.vecY = FloatMath.add(vecY, vec2_1.vecY);
	}

	public final void negateInto(Vec2 vec2) {
		vec2.vecX = -vecX;
		vec2.vecY = -vecY;
	}

	public final void subtractInto(Vec2 vec2, Vec2 vec2_1) {
		vec2.vecX = FloatMath.subtract(vecX, vec2_1.vecX);
		vec2.vecY = FloatMath.subtract(vecY, vec2_1.vecY);
	}

	/**
	 * Adds vec2 in place and returns this.
	 */
	public final Vec2 add(Vec2 vec2) {
		vecX = FloatMath.add(vecX, vec2.vecX);
		vecY = FloatMath.add(vecY, vec2.vecY);
		return this;
	}

	/**
	 * Subtracts vec2 in place and returns this.
	 */
	public final Vec2 subtract(Vec2 vec2) {
		vecX = FloatMath.subtract(vecX, vec2.vecX);
		vecY = FloatMath.subtract(vecY, vec2.vecY);
		return this;
	}

	public final void copyTo(Vec2 vec2) {
		vec2.vecX = vecX;
		vec2.vecY = vecY;
	}

	public final float length() {
		return FloatMath.sqrt(FloatMath.multiply(vecX, vecX)
				+ FloatMath.multiply(vecY, vecY));
	}

	public final float lengthSquared() {
		return FloatMath.add(FloatMath.multiply(vecX, vecX),
				FloatMath.multiply(vecY, vecY));
	}

	/**
	 * Returns the original length: (3,4) becomes (0.6,0.8) and returns 5. At or below
	 * Constants.epsilon it returns 0 and leaves the vector unchanged.
	 */
	public final float normalize() {
		float f = length();
		if (f <= Constants.epsilon) {
			f = 0.0F;
		} else {
			float f1 = FloatMath.divide(FloatMath.identity(1.0F), f);
			vecX = FloatMath.multiply(vecX, f1);
			vecY = FloatMath.multiply(vecY, f1);
		}
		return f;
	}

	public final Vec2 scale(float f) {
		vecX = FloatMath.multiply(vecX, f);
		vecY = FloatMath.multiply(vecY, f);
		return this;
	}

	public final void setXY(float f, float f1) {
		vecX = f;
		vecY = f1;
	}

	@Override
	public final String toString() {
		return "(" + vecX + "," + vecY + ")";
	}
}
