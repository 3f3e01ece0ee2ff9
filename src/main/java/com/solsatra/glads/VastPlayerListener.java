/*
 * Routes VAST player callbacks to the full-screen ad. On ready it sets state 1, calls syncExit and
 * starts playback. On error it sets state 2, reports a failed event and ends the ad, and on close
 * it closes the screen.
 */
package com.solsatra.glads;

import com.solsatra.glads.vast.VASTPlayer;

final class VastPlayerListener implements VASTPlayer.VASTPlayerListener {

    VastPlayerListener(VASTFullScreen screen) {
    }

    @Override
    public final void vastReady() {
        AdManager.setFullScreenAdState(1, false);
        AdManager.syncExit();
        VASTFullScreen.player.play();
    }

    @Override
    public final void vastError(int error) {
        AdManager.setFullScreenAdState(2, false);
        AdManager.onBannerEvent(AdStateSet.failed);
        new StringBuilder().append("Unable to play VAST Document: Error: ").append(error);
        VASTFullScreen.finishAd(true);
    }

    @Override
    public final void vastClosed() {
        VASTFullScreen.close();
    }

}
