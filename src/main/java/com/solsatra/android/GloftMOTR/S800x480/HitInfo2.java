package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Plain data holder; all fields start at zero until a caller fills them.
 */
public final class HitInfo2
{

    public int index;
    public float posX;
    public float posY;

    public HitInfo2()
    {
    }
}
