package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;
import android.view.View;

/**
 * The custom dialog's positive button: calls the builder's positive listener with the dialog.
 */
final class DialogPositiveClickListener implements View.OnClickListener {
    private final DialogBuilder builder;
    private final ThemedDialog dialog;

    DialogPositiveClickListener(DialogBuilder builder, ThemedDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
