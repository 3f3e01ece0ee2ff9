/*
 * Rides level 0 of the game through GameActivity, with time advanced on Robolectric's main looper,
 * so the physics steps follow simulated time and not wall time. play() launches the full game and
 * clears the GameEngine statics that an earlier test may have left. It then starts the ride with
 * the center key. The tests hold keys down and read RigidBody positions, scaled by 36 into map
 * pixels, and tearDown destroys the activity after each test.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solsatra.android.GloftMOTR.S800x480.RigidBody;
import com.solsatra.android.GloftMOTR.S800x480.CarController;
import com.solsatra.android.GloftMOTR.S800x480.GameEngine;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bike of level 0 on the physics world, played through the game activity with the keys:
 * up is the gas, left leans back, right leans forward. Map pixels, y up; the ground top is at 96.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RideTest {
    private ActivityController<GameActivity> controller;
    private Activity activity;

    /** The full game from the launcher; PLAY starts level 0. */
    private void play() {
        Context context = RuntimeEnvironment.getApplication();
        // The component names come from the app's string resources, and IS_FULL marks the launch
        // as the full game rather than a trial.
        Intent intent = new Intent().setComponent(new ComponentName(context.getString(R.string.config_game_package),
                context.getString(R.string.config_game_activity))).putExtra("IS_FULL", true);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
        run(1000);
        // Clearing completed levels and achievements lets the star and save checks start from
        // none, whatever ran before.
        GameEngine.completedLevels = 0;
        GameEngine.achievements = 0;
        // the engine outlives the activity: an earlier test's ride may still be on
        GameEngine.setGameState(GameEngine.STATE_MENU);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        run(100);
        assertEquals(GameEngine.STATE_RUNNING, GameEngine.gameState);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void run(long ms) {
        // idleFor moves the looper clock forward and runs every task that falls due, so ms is game
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void key(int code, boolean down) {
        activity.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code));
    }

    private void press(int code) {
        key(code, true);
        key(code, false);
    }

    private static RigidBody chassis() {
        return GameEngine.car.chassisBody;
    }

    private static float x(RigidBody body) {
        // Physics units times 36 give map pixels; for example, 3.0 units is 108 px.
        return body.getPosition().vecX * 36.0F;
    }

    private static float y(RigidBody body) {
        return body.getPosition().vecY * 36.0F;
    }

    @Test
    public void bikeFallsAndRestsThrottleMovesItLeanTurnsIt() {
        play();
        float top = y(chassis());
        run(1500);
        // the wheels (radius 18) stand on the ground and the bike has stopped
        assertTrue(top + " " + y(chassis()), y(chassis()) < top - 30);
        // Both wheels should sit at 96 + 18 = 114 px, the ground top plus the wheel radius, within
        // 3 px.
        assertEquals(96 + 18, y(GameEngine.car.frontWheelBody), 3.0F);
        assertEquals(96 + 18, y(GameEngine.car.cargoBody), 3.0F);
        assertEquals(0.0F, chassis().getVelocity().length(), 0.1F);
        float restY = y(chassis());
        run(500);
        // The bike counts as resting only if it moves less than 1 px over another 500 ms.
        assertEquals(restY, y(chassis()), 1.0F);

        float angle = chassis().getAngle();
        // Leaning back for 300 ms must raise the chassis angle by more than 0.1; the 1.5 s after
        // it lets the bike settle before the gas test.
        key(KeyEvent.KEYCODE_DPAD_LEFT, true);
        run(300);
        key(KeyEvent.KEYCODE_DPAD_LEFT, false);
        assertTrue(chassis().getAngle() > angle + 0.1F);
        run(1500);

        float start = x(chassis());
        // Holding the gas for 600 ms must carry the chassis more than 40 px forward, leave a
        // forward velocity above 1, and not crash.
        key(KeyEvent.KEYCODE_DPAD_UP, true);
        run(600);
        key(KeyEvent.KEYCODE_DPAD_UP, false);
        assertTrue(x(chassis()) > start + 40);
        assertTrue(chassis().getVelocity().vecX > 1.0F);
        assertFalse(GameEngine.isCrashed());
    }

    @Test
    public void riderHittingTheGroundIsACrashAndTheRunStartsAgain() {
        play();
        run(1500);
        // full gas leaning back: the bike loops over onto the rider
        key(KeyEvent.KEYCODE_DPAD_UP, true);
        key(KeyEvent.KEYCODE_DPAD_LEFT, true);
        // Gives the loop-over up to 60 steps of 100 ms, six seconds, to end in a crash.
        for (int i = 0; i < 60 && !GameEngine.isCrashed(); i++) {
            run(100);
        }
        key(KeyEvent.KEYCODE_DPAD_UP, false);
        key(KeyEvent.KEYCODE_DPAD_LEFT, false);
        assertTrue(GameEngine.isCrashed());
        // The rider's body must be below 96 + 40 = 136 px, near the ground, when the crash is
        // reported.
        assertTrue(y(GameEngine.car.aimBody) < 96 + 40);
        assertFalse(GameEngine.isRunning());
        // After 1.2 s the run starts again with the chassis back at x 320, within 20 px.
        run(1200);
        assertFalse(GameEngine.isCrashed());
        assertEquals(320, x(chassis()), 20.0F);
    }

    @Test
    public void starIsCountedAndSavedCheckpointPausesGoalEndsTheLevel() throws Exception {
        play();
        run(1500);
        key(KeyEvent.KEYCODE_DPAD_UP, true);
        // The gas stays held for up to ten seconds, until the state leaves running at the
        // checkpoint, and no crash may happen on the way.
        for (int i = 0; i < 100 && GameEngine.gameState == GameEngine.STATE_RUNNING; i++) {
            run(100);
            assertFalse(GameEngine.isCrashed());
        }
        // the star (at x 900) was collected, the level counts as completed and that is stored
        assertEquals(GameEngine.gameState + " " + x(chassis()) + " " + GameEngine.levelData[9], 1, GameEngine.starsCollected);
        // Record 1 of the "MOTR" store: a long equal to 1, then an int, a boolean and an int that
        // are skipped, then an int that must equal 1 << 2 = 4.
        DataInputStream saved = new DataInputStream(new ByteArrayInputStream(
                javax.microedition.rms.RecordStore.openRecordStore("MOTR", false).getRecord(1)));
        assertEquals(1L, saved.readLong());
        saved.readInt();
        saved.readBoolean();
        saved.readInt();
        assertEquals(1 << 2, saved.readInt());
        // the checkpoint (at x 1500) pauses the ride; fire goes on to the goal (at x 2400)
        assertEquals(GameEngine.STATE_PAUSED, GameEngine.gameState);
        assertEquals(1500, x(chassis()), 60.0F);
        // The center key resumes the ride, and the gas, still held, carries the bike on until the
        // level ends at the goal.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        run(100);
        for (int i = 0; i < 100 && GameEngine.gameState == GameEngine.STATE_RUNNING; i++) {
            run(100);
            assertFalse(GameEngine.isCrashed());
        }
        key(KeyEvent.KEYCODE_DPAD_UP, false);
        assertEquals(GameEngine.STATE_LEVEL_END, GameEngine.gameState);
        assertTrue(GameEngine.goalReached);
        assertEquals(2400, x(chassis()), 60.0F);
    }

    @Test
    public void scriptOnTheWayTurnsBoostOnBoostSpendsThirtyEnergyAndSpeedsUp() {
        play();
        run(1500);
        // the script at x 500 turns the boost on
        key(KeyEvent.KEYCODE_DPAD_UP, true);
        // objects[5] is the script on the way; the gas is held until it is done, for up to three
        // seconds.
        for (int i = 0; i < 30 && !GameEngine.objects[5].done; i++) {
            run(100);
        }
        key(KeyEvent.KEYCODE_DPAD_UP, false);
        assertTrue(GameEngine.objects[5].done);
        assertTrue(CarController.boostEnabled);
        // a tap on the BOOST zone, then the fire key twice; the fourth boost finds only 10 energy
        View screen = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Energy runs 70, 40, 10, -20: the touch and then each fire press spend 30. The fourth
        // press finds only 10, so energy stays at max(-20, 10) = 10 and the speed must not rise by
        // more than 0.5.
        for (int energy = 70; energy >= -20; energy -= 30) {
            run(300);
            float speed = chassis().getVelocity().length();
            if (energy == 70) {
                GameActivityTest.touch(screen, MotionEvent.ACTION_DOWN, 700, 250);
                GameActivityTest.touch(screen, MotionEvent.ACTION_UP, 700, 250);
            } else {
                press(KeyEvent.KEYCODE_DPAD_CENTER);
            }
            run(40);
            assertEquals(Math.max(energy, 10), CarController.energy);
            assertEquals(speed + " " + chassis().getVelocity().length(), energy > 0, chassis().getVelocity().length() > speed + 0.5F);
        }
    }
}
