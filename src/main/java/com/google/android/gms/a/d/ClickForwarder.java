/*
 * Forwards an ad click to its owning manager, which tells the app's ad listener.
 */
package com.google.android.gms.a.d;

public final class ClickForwarder {
    private BaseAdManager owner;

    public ClickForwarder(BaseAdManager owner) {
        this.owner = owner;
    }

    public final void onClick() {
        this.owner.onAdClicked();
    }
}
