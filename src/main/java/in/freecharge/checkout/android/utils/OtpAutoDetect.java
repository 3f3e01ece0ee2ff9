/*
 * Listens for incoming SMS and picks out messages whose sender address contains FCHRGE in any
 * letter case. It rebroadcasts the first run of digits in the body as the OTP through
 * LocalBroadcastManager, which delivers only to receivers in this app's process.
 */
package in.freecharge.checkout.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import in.freecharge.checkout.android.commons.SdkConstants;

import java.util.Scanner;

public class OtpAutoDetect extends BroadcastReceiver {

    private String TAG = this.getClass().getName();
    public OtpAutoDetect() {
        super();
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {

            Bundle bundle = intent.getExtras();//---get the SMS message passed in---
            try {
                Object[] pdus = (Object[]) bundle.get("pdus");
                // One message can arrive split over several PDUs; each one is checked and can
                // broadcast on its own.
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);

                    if (sms.getDisplayOriginatingAddress().toUpperCase().contains("FCHRGE")) {

                        String msgBody = sms.getMessageBody();
                        // Splitting on runs of non-digits makes the first token the first number,
                        // so "Your code 482913, valid 10 min" yields "482913". A body with no
                        // digits makes next() throw, and the catch below only logs it.
                        Scanner scanner = new Scanner(msgBody).useDelimiter("[^0-9]+");
                        String otp = scanner.next();
                        Intent intentOtp = new Intent(SdkConstants.PAYMENT_OTP_BROAD_CAST_ACTION);
                        intentOtp.putExtra(SdkConstants.FCHRGE_OTP, otp);
                        //finally broadcast intent
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intentOtp);
                    }
                }
            } catch (Exception e) {
                FreechargeSdkLogs.e(TAG , e.getMessage());
            }
        }
    }
}
