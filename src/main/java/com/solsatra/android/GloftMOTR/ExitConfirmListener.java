/*
 * Yes on the exit dialog goes straight to Start.instance.exitGame; the dialog itself is not
 * dismissed here.
 */
package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

/**
 * Exit dialog, yes: the app ends.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
    ExitConfirmListener(Start start) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Start.instance.exitGame();
    }
}
