/*
 * Runs when the disclaimer is agreed to. It passes false to setDisclaimerAccepted for the
 * disclaimer's model, resets Start's model and cancels the dialog. It then stores that model's
 * enterConfirmed value under KEY_ENTER_CONFIRMED for this package.
 */
package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;
import com.solsatra.android.wrapper.DisplayConfig;

final class DisclaimerConfirmClickListener implements DialogInterface.OnClickListener {
    private DisclaimerDialogRunnable disclaimer;

    DisclaimerConfirmClickListener(DisclaimerDialogRunnable disclaimer) {
        this.disclaimer = disclaimer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SMSModel.setDisclaimerAccepted(disclaimer.smsModel, false);
        Start.smsModel.resetState();
        dialog.cancel();
        DisplayConfig.putValue("KEY_ENTER_CONFIRMED", Boolean.valueOf(disclaimer.smsModel.enterConfirmed), Start.instance.getPackageName());
    }
}
