package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The error dialog is not cancelable, so back would do nothing: its release cancels the dialog,
 * which leads on like OK (ErrorDialogCancelListener). Search is swallowed.
 */
final class ErrorDialogKeyListener implements DialogInterface.OnKeyListener {

    ErrorDialogKeyListener(ShowErrorDialogTask task) {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.cancel();
            }
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
