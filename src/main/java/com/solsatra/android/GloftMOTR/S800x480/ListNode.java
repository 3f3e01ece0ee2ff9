package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Doubly linked node; next, prev, item and owner all start null.
 */
public final class ListNode
{

    public Joint item;
    public RigidBody owner;
    public ListNode next;
    public ListNode prev;

    public ListNode()
    {
    }
}
