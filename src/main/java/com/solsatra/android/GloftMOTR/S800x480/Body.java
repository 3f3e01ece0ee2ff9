package com.solsatra.android.GloftMOTR.S800x480;

public final class Body {
    public Vec2 position;
    public Point2 transform;
    public boolean enabled;
    
	/**
	 * A new body starts enabled, with its position, transform and offset all at the origin.
	 */
	public Body() {
		this.transform = new Point2();
		this.transform.offset = new Vec2(0.0F, 0.0F);
		this.transform.x = 0.0F;
		this.transform.y = 0.0F;
		this.position = new Vec2(0.0F, 0.0F);
		this.enabled = true;
	}
}
