package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

/**
 * Exit dialog cancelled: it is dropped, so the next one is built in the current language.
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {
    private final Start start;

    CancelDialogListener(Start start) {
        this.start = start;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        start.removeDialog(0);
    }
}
