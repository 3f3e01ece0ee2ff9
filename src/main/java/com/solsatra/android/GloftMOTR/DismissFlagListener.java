/*
 * Sets the static ResourceLoader.dismissed flag on dismissal; showErrorDialog checks this flag and
 * shows no error dialog once it is set.
 */
package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;

final class DismissFlagListener implements DialogInterface.OnDismissListener {
    
    DismissFlagListener(ShowProgressTask task) {
    }
    
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ResourceLoader.dismissed = true;
    }
}
