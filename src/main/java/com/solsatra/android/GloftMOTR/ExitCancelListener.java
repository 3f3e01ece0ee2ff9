package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

/**
 * Exit dialog, no: back to the screen.
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {
    ExitCancelListener(Start start) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
