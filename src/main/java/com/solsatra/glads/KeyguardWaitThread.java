/*
 * Polls the keyguard every 100 ms on its own thread until the screen is unlocked. It then posts a
 * KeyguardResumeRunnable to the banner view, so the resume work runs on that view's thread.
 */
package com.solsatra.glads;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import com.solsatra.android.wrapper.DisplayConfig;

final class KeyguardWaitThread extends Thread {

    KeyguardWaitThread() {
        super();
    }

    @Override
    public final void run() {
        KeyguardManager keyguardManager = (KeyguardManager)DisplayConfig.getContext().getSystemService(Context.KEYGUARD_SERVICE);

        // Wait until the lock screen is dismissed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // From API 16 the lock state comes from isKeyguardLocked; older versions use
            // inKeyguardRestrictedInputMode instead.
            while (keyguardManager.isKeyguardLocked()) {
                // Interrupts are ignored, so the thread keeps waiting until the device is
                // unlocked.
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
            }
        } else {
            while (keyguardManager.inKeyguardRestrictedInputMode()) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
            }
        }

        AdManager.getBannerView().post(new KeyguardResumeRunnable(this));
    }

}
