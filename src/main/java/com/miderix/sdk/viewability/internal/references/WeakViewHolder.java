package com.miderix.sdk.viewability.internal.references;

import java.lang.ref.WeakReference;

public class WeakViewHolder {
    public WeakReference reference;

    public WeakViewHolder(Object obj) {
        this.reference = new WeakReference(obj);
    }

    /**
     * False if either side is null, including after the referent has been collected.
     */
    public final boolean contains(Object obj) {
        Object obj2 = this.reference.get();
        return obj2 != null && obj != null && obj2.equals(obj);
    }

    /**
     * Replaces the WeakReference itself, so a reference read earlier still points at the old
     * target.
     */
    public final void set(Object obj) {
        this.reference = new WeakReference(obj);
    }
}
