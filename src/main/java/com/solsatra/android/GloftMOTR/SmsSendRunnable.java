/*
 * After a 200 ms pause, sends the sender's text to its number as one SMS, with a broadcast on
 * SMS_SENT carrying the result. The receiver is registered before sending, so it is in place when
 * that broadcast comes back.
 */
package com.solsatra.android.GloftMOTR;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.gsm.SmsManager;

final class SmsSendRunnable implements Runnable {
    private SMSSender sender;

    SmsSendRunnable(SMSSender sender) {
        this.sender = sender;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(200L);
        } catch (InterruptedException ex) {
        }
        Logger.log("SMSSender: ***** sendSMS()***** ");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(sender, 0, new Intent("SMS_SENT"), 0);
        sender.registerReceiver(new SmsSentReceiver(sender), new IntentFilter("SMS_SENT"));
        SmsManager.getDefault().sendTextMessage(sender.number, null, sender.text, pendingIntent, null);
        Logger.log("***** Sent! ***** ");
    }
}
