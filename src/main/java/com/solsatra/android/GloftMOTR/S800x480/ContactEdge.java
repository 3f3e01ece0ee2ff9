package com.solsatra.android.GloftMOTR.S800x480;

/**
 * One entry of a body's contact list: the arbiter and the body on its other side.
 */
public final class ContactEdge {
    public RigidBody other;
    public Arbiter contact;
    public ContactEdge prev;
    public ContactEdge next;
}
