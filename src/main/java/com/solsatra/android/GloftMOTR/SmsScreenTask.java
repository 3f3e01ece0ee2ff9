/*
 * Posted to the UI thread by SmsScreenTimerTask to carry out a scheduled screen change. It skips a
 * change to the current screen while the profile is not ready, and may force English for the age
 * gate and main menu. It then cancels the shared screen timer and sets the task's layout.
 */
package com.solsatra.android.GloftMOTR;

import com.solsatra.android.wrapper.DisplayConfig;

final class SmsScreenTask extends Thread {
    private SmsScreenTimerTask task;

    SmsScreenTask(SmsScreenTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.screenId == R.layout.layout_sms_sent_sucess && Logger.isPreferenceSet("PREFERENCES_GAME_UNLOCKED")) {
            Logger.log("runOnUiThread(): Game was unlocked!");
        }
        if (task.screenId == SMSModel.getCurrentScreen() && !SMSModel.profileReady) {
            return;
        }
        Logger.log("runOnUiThread(): ***** run()");
        if (!DisplayConfig.isRegionRestricted() && SMSModel.forceEnglish &&
                (task.screenId == R.layout.layout_age_gate || task.screenId == R.layout.layout_main_menu)) {
            SMSModel.selectedLanguage = "EN";
            LocaleUtils.setLanguage("EN");
        }
        SMSModel.screenTimer.cancel();
        task.smsModel.setLayout(task.screenId);
    }
}
