package com.solsatra.android.GloftMOTR.S800x480;

/**
 * All fields start at 0.0, including both scale factors, until a caller sets them.
 */
public final class Transform2
{

    public float posX;
    public float posY;
    public float angle;
    public float offsetX;
    public float scaleX;
    public float scaleY;
    public float originX;
    public float originY;
    public float skewX;
    public float skewY;
    public float spinRate;
    public float speedX;
    public float speedY;
    public float alpha;
    public float mass;
    public float inertia;

    public Transform2()
    {
    }
}
