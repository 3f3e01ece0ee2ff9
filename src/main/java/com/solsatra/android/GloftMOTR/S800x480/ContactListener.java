package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Contact listener handed to Arbiter.solve. The arbiters only test it for null; the world steps
 * without one.
 */
public interface ContactListener {
}
