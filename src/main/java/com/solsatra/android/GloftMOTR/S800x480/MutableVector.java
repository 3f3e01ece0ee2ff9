package com.solsatra.android.GloftMOTR.S800x480;

final class MutableVector {
	float posX;
	float posY;
	Snapshot bounds;

	public MutableVector() {
		this.bounds = new Snapshot();
	}

	public final void copyTo(final Vec2 vec2) {
		vec2.vecX = this.posX;
		vec2.vecY = this.posY;
	}

	/**
	 * Copies only the coordinates. bounds is left unchanged in the target.
	 */
	public final void copyTo(final MutableVector mutableVector) {
		mutableVector.posX = this.posX;
		mutableVector.posY = this.posY;
	}
}
