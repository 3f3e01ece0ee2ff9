package com.solsatra.android.GloftMOTR.S800x480;

public final class CircleShape extends PhysicsParams
{
    public Vec2 centre;
    public float radius;

    public CircleShape()
    {
        // Attachment checks type 2 to accept these params. The default is a unit circle at
        // the origin.
        this.type = 2;
        this.centre = new Vec2(0.0f, 0.0f);
        this.radius = FloatMath.identity(1.0f);
    }
}
