/*
 * Handles the error dialog's Ok button the same way as cancelling: the loader's progress dialog is
 * dismissed and nulled, then the FailureCallback's onCancel runs.
 */
package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

final class ErrorDialogConfirmListener implements DialogInterface.OnClickListener {
    
    private ShowErrorDialogTask task;
    
    ErrorDialogConfirmListener(ShowErrorDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        
        task.owner.progressDialog.dismiss();
        task.owner.progressDialog = null;
        task.callback.onCancel();
        
    }
    
}
