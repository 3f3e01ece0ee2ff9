package com.solsatra.android.GloftMOTR;

/**
 * Told when the player has seen a failed download's error dialog (OK, back or cancel).
 */
public interface FailureCallback {
    void onCancel();
}
