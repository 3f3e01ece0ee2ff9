/*
 * Sets SMSModel.loadingView as Start's content view when run; Android requires this call on the UI
 * thread.
 */
package com.solsatra.android.GloftMOTR;

final class SetContentViewThread extends Thread {
    SetContentViewThread(SMSModel smsModel) {
    }

    @Override
    public final void run() {
        Start.instance.setContentView(SMSModel.loadingView);
    }
}
