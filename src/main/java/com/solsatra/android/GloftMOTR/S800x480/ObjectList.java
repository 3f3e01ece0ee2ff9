/*
 * Growable list backed by a Vector, with append and indexed lookup.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import java.util.Vector;

public class ObjectList {
    Vector items;

    public ObjectList() {
        items = new Vector();
    }

    public ObjectList(int size) {
        items = new Vector(1);
    }
    
    public final void add(Object obj) {
        items.addElement(obj);
    }
    
    /**
     * An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
     */
    public final Object getItem(int index) {
        return items.elementAt(index);
    }
}
