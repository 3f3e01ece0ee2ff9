package com.solsatra.android.GloftMOTR.S800x480;

public final class Body {
    public Vec2 position;
    public MassData massData;
    public boolean enabled;
    
	/**
	 * A new body starts enabled, with its position and mass centre at the origin and no mass.
	 */
	public Body() {
		this.massData = new MassData();
		this.massData.center = new Vec2(0.0F, 0.0F);
		this.massData.mass = 0.0F;
		this.massData.inertia = 0.0F;
		this.position = new Vec2(0.0F, 0.0F);
		this.enabled = true;
	}
}
