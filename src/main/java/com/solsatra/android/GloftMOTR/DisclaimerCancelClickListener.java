/*
 * Exits the game when the disclaimer's negative button is clicked; the disclaimer passed in is not
 * kept.
 */
package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

final class DisclaimerCancelClickListener implements DialogInterface.OnClickListener {
    DisclaimerCancelClickListener(DisclaimerDialogRunnable disclaimer) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Start.instance.exitGame();
    }
}
