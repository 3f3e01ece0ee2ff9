/*
 * ObjectList whose no-argument constructor starts the Vector at capacity one.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class SmallObjectList extends ObjectList {
    public SmallObjectList() {
        super(1);
    }

    public SmallObjectList(byte flag) {
    }
}
