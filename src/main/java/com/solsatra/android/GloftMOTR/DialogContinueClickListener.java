/*
 * Closes the dialog and clears the retry flag, then takes one of two unlock paths. Profile value
 * 19 that is non-empty and not the text "null" leads to requestBilling; anything else, such as
 * "null", sends the unlock SMS.
 */
package com.solsatra.android.GloftMOTR;

import android.app.Dialog;
import android.view.View;

final class DialogContinueClickListener implements View.OnClickListener {
    private Dialog dialog;

    DialogContinueClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Start.isRetryFlow = false;
        String unlockPrice = SMSModel.getProfileValue(19);
        if (unlockPrice != null && !unlockPrice.equalsIgnoreCase("") && !unlockPrice.equalsIgnoreCase("null")) {
            Start.instance.requestBilling();
        } else {
            Start.instance.sendUnlockSms();
        }
    }
}
