/*
 * After a 200 ms pause, sets up the profile UI, marks the profile ready, then tells SMSModel the
 * profile has loaded.
 */
package com.solsatra.android.GloftMOTR;

final class InitProfileRunnable implements Runnable {
    InitProfileRunnable(SMSModel smsModel) {
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(200L);
        } catch (InterruptedException e) {
        }
        Logger.log(" initprofile in layout_loading ");
        SMSModel.initProfileUi();
        SMSModel.profileReady = true;
        SMSModel.onProfileLoaded();
    }
}
