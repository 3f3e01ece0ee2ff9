package com.solsatra.android.GloftMOTR;

import javax.microedition.midlet.d;

/**
 * From the launcher to the running game.
 */
public final class GameBridge {
    /**
     * The launcher exits: the game stops with it.
     */
    public static void exit() {
        SMS.demoRunning = false;
        if (d.instance != null) {
            d.instance.destroyApp(true);
        }
    }

    /**
     * The launcher leaves the screen: the game pauses.
     */
    public static void pause() {
        if (d.instance != null) {
            d.instance.pauseApp();
        }
    }

    /**
     * The in-game purchase SMS went out: the game goes on.
     */
    public static void notifySmsSent() {
        Logger.savePreference(Logger.digpSmsSentKey, Boolean.valueOf(true));
        SMSModel.resumeGame();
    }
}
