/*
 * Mutable 2D float vector built on FloatMath. The static helpers and the instance ...Into methods
 * write their result into an out vector, while add, subtract and scale change this vector and
 * return it for chaining; mCount counts every instance created, since both constructors pass
 * through the two-argument one.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class Vec2 {
	public float vecX, vecY;
	private static int mCount = 0;

	public Vec2() {
		this(0.0F, 0.0F);
	}

	public Vec2(float x, float y) {
		mCount++;
		vecX = x;
		vecY = y;
	}

	/**
	 * Writes scale times the left perpendicular: (1,0) with scale=2 gives (0,2). out must not be v,
	 * because vecX is overwritten before it is read.
	 */
	public static void perpendicularScaled(Vec2 out, float scale, Vec2 v) {
		out.vecX = FloatMath.multiply(-scale, v.vecY);
		out.vecY = FloatMath.multiply(scale, v.vecX);
	}

	/**
	 * Right perpendicular scaled by scale: (1,0) with scale=2 gives (0,-2). The same aliasing rule
	 * applies.
	 */
	public static void perpendicularScaledNegated(Vec2 out, Vec2 v,
			float scale) {
		out.vecX = FloatMath.multiply(scale, v.vecY);
		out.vecY = FloatMath.multiply(-scale, v.vecX);
	}

	/**
	 * Componentwise minimum: (1,5) and (3,2) give (1,2); out may be a or b, since each component
	 * is read before it is written.
	 */
	public static void minInto(Vec2 out, Vec2 a, Vec2 b) {
		out.vecX = a.vecX < b.vecX ? a.vecX : b.vecX;
		out.vecY = a.vecY < b.vecY ? a.vecY : b.vecY;
	}

	/**
	 * Componentwise maximum: the same inputs give (3,5).
	 */
	public static void maxInto(Vec2 out, Vec2 a, Vec2 b) {
		out.vecX = a.vecX > b.vecX ? a.vecX : b.vecX;
		out.vecY = a.vecY > b.vecY ? a.vecY : b.vecY;
	}

	public static float dot(Vec2 a, Vec2 b) {
		return FloatMath.add(FloatMath.multiply(a.vecX, b.vecX),
				FloatMath.multiply(a.vecY, b.vecY));
	}

	/**
	 * Z part of the 3D cross product: (1,0) and (0,1) give 1, positive when b lies
	 * counterclockwise of a.
	 */
	public static float cross(Vec2 a, Vec2 b) {
		return FloatMath.subtract(FloatMath.multiply(a.vecX, b.vecY),
				FloatMath.multiply(a.vecY, b.vecX));
	}

	public final void setZero() {
		vecX = 0.0F;
		vecY = 0.0F;
	}

	public final void set(Vec2 other) {
		vecX = other.vecX;
		vecY = other.vecY;
	}

	public final void scaleInto(Vec2 out, float factor) {
		out.vecX = FloatMath.multiply(vecX, factor);
		out.vecY = FloatMath.multiply(vecY, factor);
	}

	public final void addInto(Vec2 out, Vec2 other) {
		out.vecX = FloatMath.add(vecX, other.vecX);
		out.vecY = FloatMath.add(vecY, other.vecY);
	}

	public final void negateInto(Vec2 out) {
		out.vecX = -vecX;
		out.vecY = -vecY;
	}

	/**
	 * Writes this minus other: (3,2) minus (1,2) gives (2,0).
	 */
	public final void subtractInto(Vec2 out, Vec2 other) {
		out.vecX = FloatMath.subtract(vecX, other.vecX);
		out.vecY = FloatMath.subtract(vecY, other.vecY);
	}

	/**
	 * Adds other in place and returns this.
	 */
	public final Vec2 add(Vec2 other) {
		vecX = FloatMath.add(vecX, other.vecX);
		vecY = FloatMath.add(vecY, other.vecY);
		return this;
	}

	/**
	 * Subtracts other in place and returns this.
	 */
	public final Vec2 subtract(Vec2 other) {
		vecX = FloatMath.subtract(vecX, other.vecX);
		vecY = FloatMath.subtract(vecY, other.vecY);
		return this;
	}

	public final void copyTo(Vec2 out) {
		out.vecX = vecX;
		out.vecY = vecY;
	}

	public final float length() {
		return FloatMath.sqrt(FloatMath.multiply(vecX, vecX)
				+ FloatMath.multiply(vecY, vecY));
	}

	/**
	 * Sum of squares without the square root, e.g. 25 for (3,4).
	 */
	public final float lengthSquared() {
		return FloatMath.add(FloatMath.multiply(vecX, vecX),
				FloatMath.multiply(vecY, vecY));
	}

	/**
	 * Scales to unit length and returns the length before scaling: (3,4) becomes (0.6,0.8) and 5
	 * is returned. A length at or below Constants.epsilon leaves the vector unchanged and returns
	 * 0.
	 */
	public final float normalize() {
		float length = length();
		if (length <= Constants.epsilon) {
			length = 0.0F;
		} else {
			float inverseLength = FloatMath.divide(FloatMath.identity(1.0F), length);
			vecX = FloatMath.multiply(vecX, inverseLength);
			vecY = FloatMath.multiply(vecY, inverseLength);
		}
		return length;
	}

	public final Vec2 scale(float factor) {
		vecX = FloatMath.multiply(vecX, factor);
		vecY = FloatMath.multiply(vecY, factor);
		return this;
	}

	public final void setXY(float x, float y) {
		vecX = x;
		vecY = y;
	}

	@Override
	public final String toString() {
		return "(" + vecX + "," + vecY + ")";
	}
}
