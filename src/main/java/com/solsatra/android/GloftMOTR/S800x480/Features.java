/*
 * Holds four integers that make up a contact point's id features: flip, reference edge, incident
 * edge and incident vertex. The copy constructor and copyFrom both copy all four.
 * PolygonCircleContact uses bit 0x2 of flip to mark a point that is new this step.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class Features
{
    public int flip;
    public int referenceEdge;
    public int incidentEdge;
    public int incidentVertex;

    public Features()
    {
        flip = 0;
        referenceEdge = 0;
        incidentEdge = 0;
        incidentVertex = 0;
    }

    public Features(final Features features)
    {
        incidentVertex = features.incidentVertex;
        incidentEdge = features.incidentEdge;
        referenceEdge = features.referenceEdge;
        flip = features.flip;
    }

    /**
     * Overwrites this object in place, so every holder of this reference sees the new values; the
     * copy constructor makes a separate object instead.
     */
    public final void copyFrom(final Features features)
    {
        incidentVertex = features.incidentVertex;
        incidentEdge = features.incidentEdge;
        referenceEdge = features.referenceEdge;
        flip = features.flip;
    }

    @Override
    public final String toString()
    {
        // Prints flip, incidentEdge, referenceEdge, incidentVertex in that order, not the field
        // order.
        return "Features: (" + flip + " ," + incidentEdge + " ," + referenceEdge + " ," + incidentVertex + ")";
    }
}
