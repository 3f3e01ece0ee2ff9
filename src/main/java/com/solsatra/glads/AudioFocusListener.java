package com.solsatra.glads;

import android.media.AudioManager;

/**
 * Holds the audio focus an ad with sound takes; losing it ends the ad's sound report.
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            AdManager.onAudioFocusLost();
        }
    }
}
