/*
 * Handles keys on the disclaimer dialog: a BACK release exits the game. Returning true consumes
 * every key, so none reaches the dialog's default handling, including its own cancel on BACK.
 */
package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DisclaimerKeyListener implements DialogInterface.OnKeyListener {
    DisclaimerKeyListener(DisclaimerDialogRunnable disclaimer) {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Exits on key release, not on press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Start.instance.exitGame();
        }
        return true;
    }
}
