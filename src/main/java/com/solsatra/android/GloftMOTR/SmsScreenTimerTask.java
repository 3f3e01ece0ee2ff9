/*
 * A TimerTask that, when its timer fires, posts an SmsScreenTask to the UI thread, so the layout
 * for screenId is set there rather than on the timer thread.
 */
package com.solsatra.android.GloftMOTR;

import java.util.TimerTask;

public final class SmsScreenTimerTask extends TimerTask {
    SMSModel smsModel;
    int screenId;

    public SmsScreenTimerTask(SMSModel smsModel, int screen) {
        this.screenId = screen;
        this.smsModel = smsModel;
    }

    @Override
    public final void run() {
        Logger.log("SMSScreenTimerTask: ***** run() begin" + this.screenId);
        Start.instance.runOnUiThread(new SmsScreenTask(this));
        Logger.log("SMSScreenTimerTask: ***** run() end");
    }
}
