package com.google.android.gms.a.d;

import com.google.android.gms.internal.on;
import com.google.android.gms.internal.rp;

/**
 * Holds the owner and native ad so that pa can read them later.
 */
final class o implements rp {
    private n afa;
    private on aeZ;

    o(n owner, on nativeAd) {
        this.afa = owner;
        this.aeZ = nativeAd;
    }

    @Override
    public final void pa() {
        afa.aeK.a(afa.aeI.acx, this.aeZ).a(this.aeZ.aan);
    }
}
