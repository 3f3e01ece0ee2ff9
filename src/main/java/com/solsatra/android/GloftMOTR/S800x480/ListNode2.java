package com.solsatra.android.GloftMOTR.S800x480;

/**
 * One entry of a body's contact list: the arbiter and the body on its other side.
 */
public final class ListNode2 {
    public RigidBody other;
    public Arbiter contact;
    public ListNode2 prev;
    public ListNode2 next;
}
