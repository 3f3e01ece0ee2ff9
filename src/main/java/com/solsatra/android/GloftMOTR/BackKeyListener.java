/*
 * Back on the exit dialog cancels it once, on release; every other key is left to the dialog.
 */
package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Exit dialog: back closes it, on release.
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
    BackKeyListener(Start start) {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.cancel();
        }
        // Consuming the press too stops the dialog's own back handling from acting first.
        return true;
    }
}
