package com.solsatra.android.GloftMOTR.S800x480;

/**
 * One step of the world: dt in seconds, its inverse (0 when dt is 0) and the number of velocity
 * and position iterations. All fields start at zero until a caller fills them.
 */
public final class TimeStep
{

    public int iterations;
    public float dt;
    public float inverseDt;

    public TimeStep()
    {
    }
}
