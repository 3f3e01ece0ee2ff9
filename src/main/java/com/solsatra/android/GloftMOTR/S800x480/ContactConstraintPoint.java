package com.solsatra.android.GloftMOTR.S800x480;

/**
 * One point of a contact constraint (see World). All fields start at 0.0 until the world sets them.
 */
public final class ContactConstraintPoint
{

    public float localPointAX;
    public float localPointAY;
    public float separation;
    public float offsetX;
    public float normalImpulse;
    public float tangentImpulse;
    public float offsetAX;
    public float offsetAY;
    public float offsetBX;
    public float offsetBY;
    public float velocityBias;
    public float localPointBX;
    public float localPointBY;
    public float positionImpulse;
    public float normalMass;
    public float tangentMass;

    public ContactConstraintPoint()
    {
    }
}
