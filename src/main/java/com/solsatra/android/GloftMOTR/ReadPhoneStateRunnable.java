package com.solsatra.android.GloftMOTR;

/**
 * At launch: asks for the SMS and phone-state permissions that sending needs.
 */
final class ReadPhoneStateRunnable implements Runnable {
    ReadPhoneStateRunnable(SMSModel smsModel) {
    }

    @Override
    public final void run() {
        Start.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadStatus.request(false, "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_PHONE_STATE");
            }
        });
    }
}
