package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

/**
 * Purchase confirmation, no: back to the menu.
 */
final class PurchaseFailedClickListener implements DialogInterface.OnClickListener {
    PurchaseFailedClickListener(Start start) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Start.smsModel.setLayout(SMSModel.menuLayout());
    }
}
