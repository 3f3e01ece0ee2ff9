package com.solsatra.android.GloftMOTR.S800x480;

public final class Properties extends JointDef
{
    public boolean isBullet;
    public boolean isSensor;
    public float angularDamping;
    public float gravityScale;
    public float density;
    public float restitution;
    public float friction;
    public Vec2 velocity;
    public Vec2 position;

    public Properties()
    {
        // type is 2. Every physics value starts at zero and both flags start false, so density
        // and friction must be set explicitly.
        this.type = 2;
        position = new Vec2(0.0f, 0.0f);
        velocity = new Vec2(0.0f, 0.0f);
        friction = 0.0f;
        restitution = 0.0f;
        density = 0.0f;
        gravityScale = 0.0f;
        angularDamping = 0.0f;
        isSensor = false;
        isBullet = false;
    }
}
