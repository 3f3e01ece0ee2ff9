/*
 * Closes the dialog, records the legal terms as accepted in SMSModel, then switches Start's model
 * to the layout_legal screen.
 */
package com.solsatra.android.GloftMOTR;

import android.app.Dialog;
import android.view.View;

final class LegalAcceptClickListener implements View.OnClickListener {
    private Dialog dialog;

    LegalAcceptClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        SMSModel.setLegalAccepted(true);
        Start.smsModel.setLayout(R.layout.layout_legal);
    }
}
