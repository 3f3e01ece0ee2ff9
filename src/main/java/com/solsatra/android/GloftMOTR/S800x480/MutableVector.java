package com.solsatra.android.GloftMOTR.S800x480;

final class MutableVector {
	float posX;
	float posY;
	Snapshot id;

	public MutableVector() {
		this.id = new Snapshot();
	}

	public final void copyTo(final Vec2 vec2) {
		vec2.vecX = this.posX;
		vec2.vecY = this.posY;
	}

	/**
	 * Copies only the coordinates. id is left unchanged in the target.
	 */
	public final void copyTo(final MutableVector mutableVector) {
		mutableVector.posX = this.posX;
		mutableVector.posY = this.posY;
	}
}
