package com.solsatra.android.GloftMOTR.PushNotification;

import android.os.Bundle;

/**
 * A request to the push server, run on a thread of its own so that the network stays off the UI
 * thread.
 */
abstract class BackgroundTask {

    protected abstract Integer doInBackground(Bundle bundle);

    final void execute(final Bundle bundle) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInBackground(bundle);
            }
        }, "push-request").start();
    }
}
