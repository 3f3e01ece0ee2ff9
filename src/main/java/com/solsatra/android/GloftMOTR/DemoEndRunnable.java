package com.solsatra.android.GloftMOTR;

public final class DemoEndRunnable implements Runnable {
    boolean demoEnded = false;
    SMSModel smsModel;

    @Override
    public final void run() {
        Logger.log(" End ads time ");
        Logger.log(" Set Demo End");
        // smsModel must be assigned before run(), or this call fails.
        this.smsModel.endDemo();
    }
}
