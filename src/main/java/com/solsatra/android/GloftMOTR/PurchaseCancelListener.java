/*
 * When the purchase dialog's negative button is pressed, switches the shared SMSModel to the menu
 * layout, whatever the button index.
 */
package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

/**
 * Purchase confirmation, no: back to the menu.
 */
final class PurchaseCancelListener implements DialogInterface.OnClickListener {
    PurchaseCancelListener(Start start) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Start.smsModel.setLayout(SMSModel.menuLayout());
    }
}
