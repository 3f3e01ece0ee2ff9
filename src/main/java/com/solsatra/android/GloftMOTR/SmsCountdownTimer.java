/*
 * Timeout for an SMS send. Each tick subtracts tickStep from the sender's remainingMillis. On
 * finish the activity result is set to 2, the same failure code SmsSentReceiver reports, and the
 * sender finishes.
 */
package com.solsatra.android.GloftMOTR;

import android.os.CountDownTimer;

final class SmsCountdownTimer extends CountDownTimer {
    private SMSSender sender;

    SmsCountdownTimer(SMSSender sender, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sender = sender;
    }

    @Override
    public final void onFinish() {
        this.sender.activity.setResult(2);
        this.sender.finish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Logger.log("SMS - millisUntilFinished: " + millisUntilFinished);
        this.sender.remainingMillis = this.sender.remainingMillis - this.sender.tickStep;
    }
}
