package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // BACK is acted on when pressed; repeats are ignored. While ignoreBack is set, one
        // press is swallowed (consumed, so its release does not cancel the dialog) and the flag is
        // cleared.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (!SMSModel.ignoreBack) {
                dialog.dismiss();
            } else {
                SMSModel.ignoreBack = false;
                return true;
            }
        }
        // Otherwise returning false leaves the key unconsumed for default handling.
        return false;
    }
}
