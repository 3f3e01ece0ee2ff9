package com.solsatra.android.GloftMOTR.S800x480;

public final class Particle {
	public RigidBody shapeA;
	public RigidBody shapeB;
	public Transform2[] frames;
	public float posX;
	public float posY;
	public int kind;
	public Vec2 velocity;
	public BodyList manifold;

	public Particle() {
		// Both frames are created up front, so indexes 0 and 1 are never null.
		this.frames = new Transform2[2];
		for (int i = 0; i < 2; ++i) {
			this.frames[i] = new Transform2();
		}
		this.kind = 0;
		this.velocity = new Vec2();
		this.manifold = new BodyList();
	}
}
