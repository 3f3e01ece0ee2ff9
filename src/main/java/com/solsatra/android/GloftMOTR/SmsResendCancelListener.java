package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

/**
 * Resend dialog, no: back to the menu.
 */
final class SmsResendCancelListener implements DialogInterface.OnClickListener {
    SmsResendCancelListener(Start start) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Start.smsModel.setLayout(SMSModel.menuLayout());
    }
}
