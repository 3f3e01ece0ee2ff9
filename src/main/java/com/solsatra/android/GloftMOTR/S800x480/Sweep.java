/*
 * Holds a body's local center, its start and current center and angle, and its start time;
 * toString prints one labeled line per group.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class Sweep {
	public Vec2 localCenter;
	public Vec2 startCenter;
	public float startAngle;
	public Vec2 center;
	public float angle;
	public float startTime;
	
	static {
		new Vec2();
	}
	
	public Sweep() {
		localCenter = new Vec2();
		startCenter = new Vec2();
		center = new Vec2();
	}
	
	@Override
	public final String toString() {
		String s = "Sweep:\nlocalCenter: " + localCenter + "\n";
		// c0, a0 and t0 label the start values.
		s += "c0: " + startCenter + ", c: " + center + "\n";
		s += "a0: " + startAngle + ", a: " + angle + "\n";
		s += "t0: " + startTime + "\n";
		return s;
	}
}
