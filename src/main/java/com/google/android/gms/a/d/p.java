package com.google.android.gms.a.d;

public final class p {
    private n afa;

    public p(n owner) {
        this.afa = owner;
    }

    /**
     * Only forwards the click to the owner's onAdClicked.
     */
    public final void onClick() {
        this.afa.onAdClicked();
    }
}
