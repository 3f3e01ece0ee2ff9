package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

/**
 * Resend dialog, no: back to the menu.
 */
final class SmsFailedRetryListener implements DialogInterface.OnClickListener {
    SmsFailedRetryListener(Start start) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Start.smsModel.setLayout(SMSModel.menuLayout());
    }
}
