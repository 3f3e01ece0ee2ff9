/*
 * Runs GameActivity as the launcher would start it and plays it with keys, touches and the main
 * looper's clock. run, key and touch are shared with GameAdsTest. The demo test drives the menu,
 * rides, checks a drawn ground pixel, pauses, and lets the demo timer end the activity with
 * RESULT_OK. The full-game test checks that no timer ends the game, that an ad state stops and
 * restarts frame updates, and that play time is added when the activity stops.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solsatra.android.GloftMOTR.S800x480.GameEngine;
import com.solsatra.android.wrapper.DisplayConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    /** The intent the launcher sends for request 274. */
    private static Intent launcherIntent(boolean full) {
        Context context = RuntimeEnvironment.getApplication();
        // Package and activity names come from string resources; only the full game gets IS_FULL.
        Intent intent = new Intent().setComponent(new ComponentName(context.getString(R.string.config_game_package),
                context.getString(R.string.config_game_activity)));
        return full ? intent.putExtra("IS_FULL", true) : intent;
    }

    /** The top of the ground under map x: the first tile row that is not empty. */
    private static int groundY(int x) {
        // tileInfo is used as [1] columns, [2] rows, [3] tile width and [4] tile height. The
        // column is x / tile width, clamped to 0..columns - 1, and a tile byte of 0xff counts as
        // empty.
        int set = 33 + GameEngine.carIndex;
        int[] info = GameEngine.tileInfo[set];
        int col = Math.min(Math.max(x / info[3], 0), info[1] - 1);
        for (int row = 0; row < info[2]; row++) {
            if ((GameEngine.tileData[set][row * info[1] + col] & 0xff) != 0xff) {
                return row * info[4];
            }
        }
        // A column with no filled tile gives the view height.
        return GameEngine.viewHeight;
    }

    static void run(long ms) {
        // Moves the looper's clock forward by ms and runs every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void key(Activity activity, int code, boolean down) {
        activity.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code));
    }

    static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are given on an 800x480 screen and scaled to the view's size. For example, x
        // = 700 on a 400-wide view is sent as 350.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f, y * view.getHeight() / 480f, 0));
    }

    @Test
    public void demoRunsDrawsTakesInputAndEndsOnItsTimer() throws Exception {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, launcherIntent(false)).setup();
        GameActivity activity = controller.get();
        // setup makes this activity MIDlet.activity and creates the MIDlet instance and banner
        // container; without IS_FULL the demo flag is set.
        assertSame(activity, MIDlet.activity);
        assertNotNull(MIDlet.instance);
        assertNotNull(DisplayConfig.getBannerContainer());
        assertTrue(SMS.demoRunning);

        run(1000);
        assertEquals(GameEngine.STATE_MENU, GameEngine.gameState);
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        View screen = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // The root is laid out at 800x480, so touch scaling is 1:1 and the screenshot matches game
        // coordinates.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 480);

        // the fire key chooses PLAY; the bike lands, the up key rides forward
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, true);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER, false);
        run(100);
        assertEquals(GameEngine.STATE_RUNNING, GameEngine.gameState);
        run(1000);
        // The car's body is read after a second of settling, and a second of up must move it on by
        // more than 50 / 36.
        float start = GameEngine.car.chassisBody.getPosition().vecX;
        key(activity, KeyEvent.KEYCODE_DPAD_UP, true);
        run(1000);
        key(activity, KeyEvent.KEYCODE_DPAD_UP, false);
        assertTrue(GameEngine.car.chassisBody.getPosition().vecX > start + 50 / 36.0F);

        // a finger on the gas zone rides on; the pause zone pauses
        float speed = GameEngine.car.chassisBody.getVelocity().vecX;
        // (700, 400) is in the gas zone, so holding it for 300 ms must raise the forward speed.
        touch(screen, MotionEvent.ACTION_DOWN, 700, 400);
        run(300);
        assertTrue(GameEngine.car.chassisBody.getVelocity().vecX > speed);
        touch(screen, MotionEvent.ACTION_UP, 700, 400);

        Bitmap shot = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        // The screenshot is saved under target for viewing; only the single pixel below is
        // asserted.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/game-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // grass on the ground under the middle of the screen
        assertEquals(0xff3cb043, shot.getPixel(400, groundY(GameEngine.cameraX + 400) + GameEngine.cameraY + 5));

        // A tap at (760, 40) is in the pause zone.
        touch(screen, MotionEvent.ACTION_DOWN, 760, 40);
        run(100);
        touch(screen, MotionEvent.ACTION_UP, 760, 40);
        assertEquals(GameEngine.STATE_PAUSED, GameEngine.gameState);

        // The demo timer keeps counting while paused, so waiting the demo time still finishes the
        // activity with RESULT_OK.
        run(SMSModel.getDemoTimeMs());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(SMS.demoRunning);
        // Destroying the activity clears MIDlet.instance.
        controller.pause().stop().destroy();
        assertEquals(null, MIDlet.instance);
    }

    @Test
    public void fullGameHasNoDemoTimerAndAFullScreenAdHoldsTheLoop() {
        long played = SessionManager.getTotalPlayTime();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, launcherIntent(true)).setup();
        run(1000);
        // Ad state 1 holds the game loop, so frameCounter must not change over 500 ms; state 2
        // lets it run again.
        android.support.a.a.Compat.setAdState(1);
        int frames = GameEngine.frameCounter;
        run(500);
        assertEquals(frames, GameEngine.frameCounter);
        android.support.a.a.Compat.setAdState(2);
        run(12000);
        assertTrue(GameEngine.frameCounter > frames);
        assertFalse(controller.get().isFinishing());
        assertFalse(SMS.demoRunning);
        controller.pause().stop();
        // The looper ran 1000 + 500 + 12000 = 13,500 ms, and stopping must have added at least 13
        // to the total play time.
        assertTrue(SessionManager.getTotalPlayTime() >= played + 13);
        controller.destroy();
    }
}
