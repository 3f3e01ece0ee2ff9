package com.solsatra.android.GloftMOTR.S800x480;

public class PhysicsParams {
	public float friction;
	public float restitution;
	public float density;
	public int categoryBits;
	public int mask;
	public int groupIndex;
	public boolean isSensor;
	public int type;

	public PhysicsParams() {
		// type is set only here, so reset leaves it unchanged.
		this.type = 1;
		this.reset();
	}

	public final void reset() {
		this.friction = FloatMath.identity(0.2f);
		this.restitution = 0.0f;
		this.density = 0.0f;
		this.categoryBits = 1;
		// 65535 sets the low 16 mask bits; groupIndex stays 0 until set.
		this.mask = 65535;
		this.groupIndex = 0;
		this.isSensor = false;
	}
}
