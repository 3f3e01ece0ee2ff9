package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

/**
 * SMS info dialog, continue: the unlock code that comes by SMS may be typed in.
 */
final class ContinueClickListener implements DialogInterface.OnClickListener {
    ContinueClickListener(Start start) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Start.smsModel.setLayout(R.layout.layout_input_code);
    }
}
