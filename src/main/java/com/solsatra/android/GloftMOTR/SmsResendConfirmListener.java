package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

/**
 * Resend dialog, yes: the order SMS goes again.
 */
final class SmsResendConfirmListener implements DialogInterface.OnClickListener {
    private final Start start;

    SmsResendConfirmListener(Start start) {
        this.start = start;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        start.sendUnlockSms();
    }
}
