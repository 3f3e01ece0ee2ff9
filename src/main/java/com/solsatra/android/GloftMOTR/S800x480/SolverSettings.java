package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Switches shared by the contact and joint solvers.
 */
public final class SolverSettings {
    /** Joints and contacts start each step from the last step's accumulated forces. */
    public static boolean warmStarting = true;
}
