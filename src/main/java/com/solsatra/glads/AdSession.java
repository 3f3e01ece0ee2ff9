package com.solsatra.glads;

/**
 * The full-screen ad's viewability session.
 */
final class AdSession {
    /**
     * Finishes and drops the session, if one is open.
     */
    static void end() {
        if (GLAdFullScreen.adController != null) {
            GLAdFullScreen.adController.finish();
            GLAdFullScreen.resetAdController(null);
        }
    }
}
