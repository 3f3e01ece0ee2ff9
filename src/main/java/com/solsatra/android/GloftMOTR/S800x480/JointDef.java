package com.solsatra.android.GloftMOTR.S800x480;

public class JointDef {
	public int type;
	public RigidBody bodyA;
	public RigidBody bodyB;
	public boolean collideConnected;

	/**
	 * type starts at 1; both bodies start null and collideConnected is false.
	 */
	public JointDef() {
		this.type = 1;
		this.bodyA = null;
		this.bodyB = null;
		this.collideConnected = false;
	}
}
