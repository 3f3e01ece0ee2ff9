package com.solsatra.android.GloftMOTR;

import android.content.Context;
import android.content.DialogInterface;

/**
 * What a custom dialog shows and does; DisclaimerDialogRunnable lays it out.
 */
final class DialogBuilder {
    final Context context;
    String title;
    String message;
    String positiveText;
    String negativeText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    DialogInterface.OnKeyListener keyListener;
    boolean cancelable = false;

    DialogBuilder(Context context) {
        this.context = context;
    }
}
