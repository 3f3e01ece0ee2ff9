/*
 * WebView subclass that catches the gamepad A, B, X, Y, L1, R1, Start and Select buttons before
 * the input method and page see them. It sends their presses and releases to the owning
 * AdServerVideos activity's onKeyDown and onKeyUp. Every other key takes the normal WebView path.
 */
package com.solsatra.android.GloftMOTR;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class KeyForwardingWebView extends WebView {
	
    private AdServerVideos adServerVideos;
    public KeyForwardingWebView(AdServerVideos adServerVideos, Context context) {
        super(context);
        this.adServerVideos = adServerVideos;
    }
    
    // Gamepad buttons go to the activity instead of the page
    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_BUTTON_A:
        case KeyEvent.KEYCODE_BUTTON_B:
        case KeyEvent.KEYCODE_BUTTON_X:
        case KeyEvent.KEYCODE_BUTTON_Y:
        case KeyEvent.KEYCODE_BUTTON_L1:
        case KeyEvent.KEYCODE_BUTTON_R1:
        case KeyEvent.KEYCODE_BUTTON_START:
        case KeyEvent.KEYCODE_BUTTON_SELECT:
            // Only DOWN and UP are forwarded; any other action is dropped, yet the key is still
            // reported as handled, so the page never receives these buttons.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                adServerVideos.onKeyDown(event.getKeyCode(), event);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                adServerVideos.onKeyUp(event.getKeyCode(), event);
            }
            return true;
        }

        return super.dispatchKeyEventPreIme(event);
    }
}
