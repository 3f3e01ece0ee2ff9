package com.solsatra.android.GloftMOTR.S800x480;

public class PhysicsParams {
	public float friction;
	public float restitution;
	public float rotation;
	public int group;
	public int mask;
	public int category;
	public boolean active;
	public int iterations;

	public PhysicsParams() {
		// iterations is set only here, so reset leaves it unchanged.
		this.iterations = 1;
		this.reset();
	}

	public final void reset() {
		this.friction = FloatMath.identity(0.2f);
		this.restitution = 0.0f;
		this.rotation = 0.0f;
		this.group = 1;
		// 65535 sets the low 16 mask bits; category stays 0 until set.
		this.mask = 65535;
		this.category = 0;
		this.active = false;
	}
}
