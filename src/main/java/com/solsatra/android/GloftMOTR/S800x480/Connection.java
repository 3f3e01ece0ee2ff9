package com.solsatra.android.GloftMOTR.S800x480;

public class Connection {
	public int level;
	public RigidBody headShape;
	public RigidBody tailShape;
	public boolean flagged;

	/**
	 * level starts at 1; both shapes start null and flagged is false.
	 */
	public Connection() {
		this.level = 1;
		this.headShape = null;
		this.tailShape = null;
		this.flagged = false;
	}
}
