package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

/**
 * Purchase confirmation, yes: the purchase dialog with the price.
 */
final class PurchaseConfirmListener implements DialogInterface.OnClickListener {
    private final Start start;

    PurchaseConfirmListener(Start start) {
        this.start = start;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        start.showDialog(5);
    }
}
