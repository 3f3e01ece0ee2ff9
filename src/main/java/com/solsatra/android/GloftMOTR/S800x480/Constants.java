package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Tolerances of the physics world, in world units (36 pixels), seconds and radians.
 */
public final class Constants {
    public static final float epsilon = 1.1920929E-7F;
    /** Overlap allowed between touching shapes, so contacts stay stable. */
    public static final float linearSlop = 0.005F;
    public static final float angularSlop = 0.034906585F;
    /** Skin taken off a shape's sweep radius. */
    public static final float margin = 8.0F * linearSlop;
    /** Largest position change one correction pass may make. */
    public static final float maxLinearCorrection = 0.2F;
    public static final float maxAngularCorrection = 0.13962634F;
    /** Closing speeds below this do not bounce. */
    public static final float velocityThreshold = 1.0F;
    public static final float maxLinearVelocity = 200.0F;
    public static final float maxAngularVelocity = 250.0F;
    /** Fraction of the contact overlap removed per position pass. */
    public static final float contactBaumgarte = 0.2F;
}
