/*
 * Receives the SMS_SENT broadcast for one message and picks a toast text from the result code,
 * then shows and logs it. It reports success (1) or failure (2) as the activity result,
 * unregisters itself and finishes the sender.
 */
package com.solsatra.android.GloftMOTR;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsSentReceiver extends BroadcastReceiver {
    private SMSSender sender;

    SmsSentReceiver(SMSSender sender) {
        this.sender = sender;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String toastMessage = "Missing result!";
        int resultCode;
        int code;
        Logger.log("SMSSender TYPE_SENT: onReceive()");
        // -1 is Activity.RESULT_OK and 1 to 4 are the SmsManager send error codes. Any other code
        // keeps "Missing result!" and counts as a failure below.
        switch (resultCode = getResultCode()) {
            case -1:
                // The success text depends on profile value 2: the Russian Federation gets its own
                // text; otherwise Start.isRetryFlow picks MAINTEXT_SMS_SUCCESS_GLCLUB over the
                // plain text.
                if (SMSModel.getProfileValue(2).equalsIgnoreCase("Russian Federation")) {
                    toastMessage = context.getString(R.string.MAINTEXT_SMS_SUCCESS_RU);
                    break;
                }
                if (Start.isRetryFlow) {
                    toastMessage = context.getString(R.string.MAINTEXT_SMS_SUCCESS_GLCLUB);
                    break;
                }
                toastMessage = context.getString(R.string.MAINTEXT_SMS_SUCCESS);
                break;
            case 1:
                toastMessage = "Error: Generic Failure!";
                break;
            case 2:
                toastMessage = "Error: Radio Off!";
                break;
            case 3:
                toastMessage = "Error: Missing PDU!";
                break;
            case 4:
                toastMessage = "Error: No Service!";
                break;
        }
        Logger.showToast(sender.getBaseContext(), "TYPE_SENT: " + toastMessage);
        Logger.log("***** TYPE_SENT: resultCode: " + resultCode);
        Logger.log("***** TYPE_SENT: toastMessage: " + toastMessage);
        try {
            // A successful send is recorded in PREFERENCES_SMS_WAS_SENT unless Start.isDigpRequest
            // is set.
            if (resultCode == -1) {
                if (!Start.isDigpRequest) {
                    Logger.savePreference("PREFERENCES_SMS_WAS_SENT", Boolean.valueOf(true));
                }
                code = 1;
            } else {
                code = 2;
            }
            this.sender.activity.setResult(code);
            this.sender.unregisterReceiver(this);
            SMSSender.finishSend(this.sender);
            this.sender.finish();
        } catch (Throwable localThrowable) {
            // A throw here is only logged, and the reporting steps after the one that failed are
            // skipped.
            Logger.log(localThrowable);
        }
    }
}
