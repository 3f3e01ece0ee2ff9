/*
 * Record tying a ConstraintFactory to two type codes and an inOrder flag.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class ConstraintSpec {
    public ConstraintFactory factory;
    public boolean inOrder;
    public int typeB;
    public int typeA;
}
