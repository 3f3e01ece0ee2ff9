/*
 * Holds one object weakly and can swap it for another.
 */
package com.miderix.sdk.viewability.internal.references;

import java.lang.ref.WeakReference;

public class WeakViewHolder {
    public WeakReference reference;

    public WeakViewHolder(Object object) {
        this.reference = new WeakReference(object);
    }

    public final boolean contains(Object object) {
        Object referent = this.reference.get();
        // Returns false once the referent is collected or when the argument is null, even if both
        // are absent.
        return referent != null && object != null && referent.equals(object);
    }

    public final void set(Object object) {
        // Replaces the reference object itself, so code that kept the old public reference still
        // sees the old referent.
        this.reference = new WeakReference(object);
    }
}
