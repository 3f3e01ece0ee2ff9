/*
 * Chrome client that reports every page console message as handled, so none of it goes on to the
 * default console logging.
 */
package com.solsatra.android.GloftMOTR;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class QuietChromeClient extends WebChromeClient {

    QuietChromeClient(AdServerVideos adServerVideos) {
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        return true;
    }

}
