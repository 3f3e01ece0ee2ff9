package com.solsatra.android.GloftMOTR;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sends the order SMS that Start hands it (SMS_SERVER_NUMBER, SMS_TEXT) and answers Start's request
 * 666: 1 when the SMS went out, 2 when it failed or no answer came in time.
 */
public final class SMSSender extends Activity {
    /**
     * Where the result is set: this activity, or its parent when it runs inside one.
     */
    Activity activity;
    String number;
    String text;
    long remainingMillis;
    long tickStep = 1000;
    private SmsCountdownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getParent() != null ? getParent() : this;
        number = getIntent().getStringExtra("SMS_SERVER_NUMBER");
        text = getIntent().getStringExtra("SMS_TEXT");
        remainingMillis = Start.smsTimeout;
        timer = new SmsCountdownTimer(this, remainingMillis, tickStep);
        timer.start();
        new Thread(new SmsSendRunnable(this)).start();
    }

    /**
     * The send has answered: the timeout no longer applies.
     */
    static void finishSend(SMSSender sender) {
        if (sender.timer != null) {
            sender.timer.cancel();
            sender.timer = null;
        }
    }
}
