/*
 * Holds a Projector and two Vec2 values, each allocated once in the constructor.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class ContactData {

    public Projector bounds;
    public Vec2 pointsA;
    public Vec2 pointsB;

    public ContactData() {
        bounds = new Projector();
        pointsA = new Vec2();
        pointsB = new Vec2();
    }
}
