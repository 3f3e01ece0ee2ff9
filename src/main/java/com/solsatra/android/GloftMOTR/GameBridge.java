package com.solsatra.android.GloftMOTR;

import javax.microedition.midlet.MIDlet;

/**
 * From the launcher to the running game.
 */
public final class GameBridge {
    /**
     * The launcher exits: the game stops with it.
     */
    public static void exit() {
        SMS.demoRunning = false;
        if (MIDlet.instance != null) {
            MIDlet.instance.destroyApp(true);
        }
    }

    /**
     * The launcher leaves the screen: the game pauses.
     */
    public static void pause() {
        if (MIDlet.instance != null) {
            MIDlet.instance.pauseApp();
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
