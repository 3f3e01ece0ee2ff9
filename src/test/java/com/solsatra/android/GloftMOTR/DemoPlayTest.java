/*
 * Checks the demo's trial count from the launcher side. A play starts GameActivity for result
 * without IS_FULL and takes one trial. A result of 111 on request 274 gives that trial back. A
 * demo that runs out its time returns RESULT_OK, which finishes Start and kills the process
 * without returning the trial. With zero attempts stored, a fresh launch lands on the demo-ended
 * layout.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * Playing the demo from the launcher: each play counts a trial, the game ends on the demo time and
 * returns to Start (request 274), and no trial left shows the demo-ended screen.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoPlayTest {
    @After
    public void forget() {
        Launcher.reset();
    }

    /**
     * Taps play and takes the activity Start launched for result, checking it is the game without
     * the IS_FULL extra, that is, the demo.
     */
    private static Intent play(Start start) {
        Launcher.click(start, R.id.btn_play);
        Intent game = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Launcher.PACKAGE + ".GameActivity", game.getComponent().getClassName());
        assertFalse(game.hasExtra("IS_FULL"));
        return game;
    }

    @Test
    public void eachPlayCountsATrialAndTheDemoEndsOnItsTime() throws Exception {
        Start start = Launcher.launchToMenu();
        Intent game = play(start);
        // One play takes 3 trials down to 2.
        assertEquals(2, SMSModel.trialsLeft());
        start.onActivityResult(274, 111, null);
        assertEquals("a game left with 111 gives its trial back", 3, SMSModel.trialsLeft());

        game = play(start);
        // The game is built from the very intent Start sent, so the demo timer runs on the main
        // looper.
        Activity activity = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        assertTrue(SMS.demoRunning);
        // Idling exactly the demo time is enough for the timer to finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SMSModel.getDemoTimeMs()));
        assertTrue(activity.isFinishing());
        assertFalse(SMS.demoRunning);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Feeding RESULT_OK back to Start ends the app: Start finishes and the process is killed,
        // and the trial stays spent at 2.
        shadowOf(start).receiveResult(game, Activity.RESULT_OK, null);
        assertTrue(start.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(2, SMSModel.trialsLeft());
    }

    @Test
    public void noTrialLeftShowsTheDemoEndedScreen() throws Exception {
        Launcher.disclaimerAgreedBefore();
        Launcher.installFromStore();
        Start start = Launcher.launch();
        // The count is stored through Logger.encodeInt, in the same encoded form the launcher
        // reads back.
        Logger.savePreference("PREFERENCES_DEMO_ATTEMPTS", Integer.valueOf(Logger.encodeInt(0)));
        start.finish();
        // Launching again after a reset makes Start read the stored zero at start-up.
        Launcher.reset();
        start = Launcher.launch();
        assertEquals(R.layout.layout_demo_ended, SMSModel.currentLayoutId);
        assertTrue(Launcher.screen(start, "13-demo-ended").contains("The demo is over"));
    }
}
