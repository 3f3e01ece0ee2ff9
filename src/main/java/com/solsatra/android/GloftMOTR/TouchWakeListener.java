/*
 * Calls TouchWake.wake on the Start activity for every touch and returns false, so the touched
 * view still handles the event as usual.
 */
package com.solsatra.android.GloftMOTR;

import android.view.MotionEvent;
import android.view.View;
import com.solsatra.android.wrapper.TouchWake;

final class TouchWakeListener implements View.OnTouchListener {
    TouchWakeListener(SMSModel smsModel) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        TouchWake.wake(Start.instance);
        return false;
    }
}
