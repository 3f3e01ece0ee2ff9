/*
 * Asks for the send and receive SMS permissions through LoadStatus.request, on the UI thread; the
 * SMSModel argument is not stored.
 */
package com.solsatra.android.GloftMOTR;

/**
 * At launch: asks for the SMS permissions.
 */
final class PermissionRunnable implements Runnable {
    PermissionRunnable(SMSModel smsModel) {
    }

    @Override
    public final void run() {
        // Start.instance must already be set, or this line throws.
        Start.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadStatus.request(false, "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS");
            }
        });
    }
}
