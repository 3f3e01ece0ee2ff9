package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key 4 is BACK, and repeats are ignored. While ignoreBack is set, one press is swallowed
        // and the flag is cleared.
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            if (!AppFlags.ignoreBack) {
                dialog.dismiss();
            } else {
                AppFlags.ignoreBack = false;
            }
        }
        // Returning false leaves the key unconsumed for default handling.
        return false;
    }
}
