/*
 * Runs the demo with ads in demo time turned on against a local ad stub on port 8710 that serves
 * an inventory directory. Building GameActivity starts the ad library, and a WebView banner
 * appears in DisplayConfig's banner container. The fire key starts a ride under the banner, and
 * pausing the activity sends the banner a JavaScript onPause call. The stub is stopped in finally,
 * so a failed assertion leaves the port free.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsatra.android.GloftMOTR.S800x480.GameEngine;
import com.solsatra.android.wrapper.DisplayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import ads.AdServer;

/**
 * The demo with ads on (use_ads_in_demotime): the game's activity starts the ad library, whose
 * banner shows in the game and follows the game's pause and resume.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameAdsTest {
    @Test
    public void theBannerShowsInTheRunningDemoAndPausesWithIt() throws Exception {
        AdServer server = new AdServer(8710, new File("stubs/ads/inventory"));
        server.start();
        try {
            // Both flags are set before the activity is built, since setup reads them.
            javax.microedition.midlet.MIDlet.propertiesInRaw = true;
            SMSModel.useAdsInDemo = true;
            Intent game = new Intent().setClassName(Launcher.PACKAGE, Launcher.PACKAGE + ".GameActivity");
            ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, game).setup();
            ViewGroup banner = DisplayConfig.getBannerContainer();
            // The banner arrives from the ad server, so each pass sleeps 50 ms of real time and
            // also moves the looper 50 ms. It gives up after 200 passes, when the container still
            // has no child.
            for (int i = 0; i < 200 && banner.getChildCount() == 0; i++) {
                Thread.sleep(50);
                GameActivityTest.run(50);
            }
            assertTrue("the banner is in the game's banner container", banner.getChildAt(0) instanceof WebView);
            // the fire key chooses PLAY: the picture is the ride under the banner
            GameActivityTest.run(1000);
            GameActivityTest.key(controller.get(), KeyEvent.KEYCODE_DPAD_CENTER, true);
            GameActivityTest.key(controller.get(), KeyEvent.KEYCODE_DPAD_CENTER, false);
            GameActivityTest.run(1000);
            assertEquals(GameEngine.STATE_RUNNING, GameEngine.gameState);
            // The saved screenshot shows the ride beneath the banner.
            Launcher.screen(controller.get(), "12-game-with-banner");

            // Pausing the controller must reach the banner as a javascript:onPause() load once the
            // looper idles.
            controller.pause();
            Launcher.idle();
            assertEquals("javascript:onPause()", shadowOf((WebView) banner.getChildAt(0)).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
