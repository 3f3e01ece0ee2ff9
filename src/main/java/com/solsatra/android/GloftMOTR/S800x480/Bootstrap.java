/*
 * Holds no state; the byte constructor only allocates a Vec2 it discards.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class Bootstrap
{
    public Bootstrap()
    {
    }

    Bootstrap(final byte marker)
    {
        new Vec2();
    }
}
