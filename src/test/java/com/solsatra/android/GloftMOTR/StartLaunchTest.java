package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app from its launcher icon: the disclaimer, the logos on their timers, then the main menu.
 * Run alone, it is the way to watch the app start: mvn -B test -Dtest=StartLaunchTest
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLaunchTest {
    @Test
    public void launchShowsDisclaimerThenLogosThenMainMenu() throws Exception {
        Launcher.installFromStore();
        Start start = Launcher.launch();

        assertEquals(1, SMSModel.launchCounter);
        String code = Logger.getString("PREFERENCES_UNIQUE_CODE");
        assertTrue(code.matches("[0-9]{8}"));
        assertEquals(60000, SMSModel.getDemoTimeMs());
        assertFalse("trials are kept encoded", SMSModel.demoTrials == 3);
        assertEquals(3, Logger.decodeInt(SMSModel.demoTrials));

        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        assertTrue(Launcher.screen(disclaimer.getWindow().getDecorView(), "01-disclaimer").contains("Agree"));
        disclaimer.findViewById(R.id.btn_dialog_positive).performClick();
        Launcher.idle();
        assertFalse(disclaimer.isShowing());

        assertEquals(R.layout.layout_operator, SMSModel.currentLayoutId);
        Launcher.screen(start, "02-operator-logo");
        Launcher.waitFor(SMSModel.LOGO_TIME + 300);
        assertEquals(R.layout.layout_gameloftlogo, SMSModel.currentLayoutId);
        Launcher.screen(start, "03-logo");
        Launcher.waitFor(SMSModel.LOGO_TIME + 300);
        assertEquals(R.layout.layout_main_menu, SMSModel.currentLayoutId);
        String menu = Launcher.screen(start, "04-main-menu");
        assertTrue(menu, menu.contains("Demo plays left: 3"));

        // Landscape on the side the screen is on; with auto-rotation on, either landscape side.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, start.getRequestedOrientation());
        Settings.System.putInt(start.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Launcher.controller.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, start.getRequestedOrientation());

        // The next launch keeps the code and does not ask again.
        assertFalse(com.solsatra.android.wrapper.WrapperUtils.readBoolean("KEY_ENTER_CONFIRMED", true, start.getPackageName()));
    }
}
