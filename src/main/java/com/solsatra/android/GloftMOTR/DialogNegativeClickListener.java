package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;
import android.view.View;

/**
 * The custom dialog's negative button: calls the builder's negative listener with the dialog.
 */
final class DialogNegativeClickListener implements View.OnClickListener {
    private final DialogBuilder builder;
    private final ThemedDialog dialog;

    DialogNegativeClickListener(DialogBuilder builder, ThemedDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
