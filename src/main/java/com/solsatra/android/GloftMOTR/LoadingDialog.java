/*
 * Builds a dialog with no title bar, all in code. A padded vertical layout holds the downloading
 * text and, below it, either a full-width horizontal bar that callers update through progressBar
 * or an indeterminate spinner.
 */
package com.solsatra.android.GloftMOTR;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "Downloading" dialog. With progress shown it holds a 0..max bar (progressBar); without, a
 * spinner, and progressBar stays null.
 */
final class LoadingDialog extends Dialog {
    ProgressBar progressBar = null;

    LoadingDialog(Activity activity, boolean showProgress) {
        super(activity);
        // The no-title feature has to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Turns 16 density-independent pixels into pixels, so a density of 2.0 gives 32 px; the
        // cast cuts off any fraction.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(activity);
        text.setText(R.string.string_downloading);
        layout.addView(text);
        if (showProgress) {
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            layout.addView(new ProgressBar(activity));
        }
        setContentView(layout);
    }
}
