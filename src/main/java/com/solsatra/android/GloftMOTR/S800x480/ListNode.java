package com.solsatra.android.GloftMOTR.S800x480;

/**
 * One entry of a body's joint list: the joint and the body on its other side. next, prev, joint
 * and other all start null.
 */
public final class ListNode
{

    public Joint joint;
    public RigidBody other;
    public ListNode next;
    public ListNode prev;

    public ListNode()
    {
    }
}
