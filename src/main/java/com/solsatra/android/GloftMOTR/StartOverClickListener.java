package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

/**
 * SMS info dialog, start over: back to the menu.
 */
final class StartOverClickListener implements DialogInterface.OnClickListener {
    StartOverClickListener(Start start) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Start.smsModel.setLayout(SMSModel.menuLayout());
    }
}
