/*
 * Creates an Arbiter for a given pair of FilterData shapes.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public interface ConstraintFactory {

    public abstract Arbiter create(FilterData filterData, FilterData filterData1);
}
