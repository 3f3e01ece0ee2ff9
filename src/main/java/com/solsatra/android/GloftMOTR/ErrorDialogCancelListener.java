/*
 * Cancel handler for the network-error dialog: dismisses the owning loader's progress dialog,
 * nulls that reference, then hands control to the caller's FailureCallback through onCancel.
 */
package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

final class ErrorDialogCancelListener implements DialogInterface.OnCancelListener {
    
    private ShowErrorDialogTask task;
    
    ErrorDialogCancelListener(ShowErrorDialogTask task) {
        this.task = task;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        
        task.owner.progressDialog.dismiss();
        task.owner.progressDialog = null;
        task.callback.onCancel();
        
    }
}
