package com.solsatra.android.GloftMOTR;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog in the given theme that applies its cancelable flag and key listener when shown.
 */
final class ThemedDialog extends Dialog {
    boolean cancelable = false;
    DialogInterface.OnKeyListener keyListener;

    ThemedDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        setCancelable(cancelable);
        setOnKeyListener(keyListener);
        super.show();
    }
}
