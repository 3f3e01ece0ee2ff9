/*
 * Clears GLAdFullScreen's closing flag about 100 ms after the thread starts; an interrupted sleep
 * clears it early.
 */
package com.solsatra.glads;

final class DelayedUnlockThread extends Thread {

    DelayedUnlockThread(GLAdFullScreen screen) {
        super();
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(100L);
        } catch (InterruptedException ex) {
        }
        GLAdFullScreen.setClosing(false);
    }

}
