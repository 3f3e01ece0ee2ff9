/*
 * Dialog key listener that calls exit on the client's videos activity when Back is released, and
 * returns true for every key so the dialog's own key handling, Back-to-cancel included, never
 * runs.
 */
package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackExitKeyListener implements DialogInterface.OnKeyListener {
    
    private VideoPageClient client;
    
    BackExitKeyListener(VideoPageClient client) {
        this.client = client;
    }
    
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (event.getAction() == KeyEvent.ACTION_UP)
                client.videos.exit();
        return true;
    }
    
}
