package com.solsatra.android.GloftMOTR.S800x480;

public final class Properties extends JointDef
{
    public boolean enableLimit;
    public boolean enableMotor;
    public float angularDamping;
    public float lowerAngle;
    public float upperAngle;
    public float motorSpeed;
    public float maxMotorTorque;
    public Vec2 localAnchorB;
    public Vec2 localAnchorA;

    public Properties()
    {
        // type is 2 (a hinge). Every physics value starts at zero and both flags start false, so
        // upperAngle and maxMotorTorque must be set explicitly.
        this.type = 2;
        localAnchorA = new Vec2(0.0f, 0.0f);
        localAnchorB = new Vec2(0.0f, 0.0f);
        maxMotorTorque = 0.0f;
        motorSpeed = 0.0f;
        upperAngle = 0.0f;
        lowerAngle = 0.0f;
        angularDamping = 0.0f;
        enableMotor = false;
        enableLimit = false;
    }
}
