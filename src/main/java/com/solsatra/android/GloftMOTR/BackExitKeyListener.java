package com.solsatra.android.GloftMOTR;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackExitKeyListener implements DialogInterface.OnKeyListener {
    
    private ExitOwner owner;
    
    BackExitKeyListener(ExitOwner owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // All keys are consumed, so back cannot cancel the dialog. Exit fires once, on release.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (event.getAction() == KeyEvent.ACTION_UP)
                owner.videos.exit();
        return true;
    }
    
}
