/*
 * Shows a non-cancelable alert titled with the app name, with networkErrorMessage rendered as HTML
 * as its text. Its Ok button and cancel listener each dismiss the owner's progress dialog and then
 * call the FailureCallback's onCancel. An ErrorDialogKeyListener built with this task receives the
 * dialog's keys. ResourceLoader.showErrorDialog posts it to the UI thread.
 */
package com.solsatra.android.GloftMOTR;

import android.app.AlertDialog;
import android.text.Html;

final class ShowErrorDialogTask implements Runnable {

    final FailureCallback callback;
    final ResourceLoader owner;

    ShowErrorDialogTask(ResourceLoader owner, FailureCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                ResourceLoader.activity);
        alertBuilder
                .setMessage(Html.fromHtml(ResourceLoader.networkErrorMessage))
                .setCancelable(false)
                .setOnKeyListener(new ErrorDialogKeyListener(this))
                .setNeutralButton("Ok", new ErrorDialogConfirmListener(this))
                .setOnCancelListener(new ErrorDialogCancelListener(this))
                .setTitle(
                        ResourceLoader.activity.getString(R.string.MIDlet_Name))
                .show();

    }
}
