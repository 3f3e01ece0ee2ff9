package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.solsatra.android.GloftMOTR.S800x480.Body2;
import com.solsatra.android.GloftMOTR.S800x480.CryptoUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RideTest {
    private Activity activity;

    private void start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context.getString(R.string.config_game_package),
                context.getString(R.string.config_game_activity))).putExtra("IS_FULL", true);
        activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        run(1000);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        run(100);
        assertEquals(CryptoUtil.STATE_RUNNING, CryptoUtil.gameState);
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void key(int code, boolean down) {
        activity.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code));
    }

    private void press(int code) {
        key(code, true);
        key(code, false);
    }

    private static Body2 chassis() {
        return CryptoUtil.car.chassisBody;
    }

    private static void dump(String tag) {
        Body2 c = chassis();
        System.out.println(tag + " state " + CryptoUtil.gameState + " x " + c.getPosition().vecX * 36 + " y " + c.getPosition().vecY * 36
                + " a " + c.getAngle() + " v " + c.getVelocity().vecX + "," + c.getVelocity().vecY + " wheel y " + CryptoUtil.car.frontWheelBody.getPosition().vecY * 36
                + " head y " + CryptoUtil.car.aimBody.getPosition().vecY * 36 + " crashed " + CryptoUtil.isCrashed() + " stars " + CryptoUtil.starsCollected + " cam " + CryptoUtil.cameraX + "," + CryptoUtil.cameraY);
    }

    @Test
    public void scratch() {
        start();
        run(1500); dump("rest");
        key(KeyEvent.KEYCODE_DPAD_UP, true);
        for (int i = 0; i < 40; i++) { run(500); dump("gas");
            if (CryptoUtil.gameState == CryptoUtil.STATE_PAUSED) { press(KeyEvent.KEYCODE_DPAD_CENTER); }
            if (CryptoUtil.gameState == CryptoUtil.STATE_LEVEL_END) break; }
    }
}
