/*
 * Drives a purchase through a local billing stub on port 8703 while a local profile stub on port
 * 8701 serves profiles from a stub file. The SIM is set ready and Italian, so the launcher takes a
 * profile that carries a billing URL. Each test launches to the menu, taps buy, confirms the
 * dialog and waits for the result layout. The stub's default answer, or no server at all, gives
 * the failure screen, and a stub answering OK gives the unlocked screen.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.Map;

import billing.BillingServer;
import profile.ProfileServer;

/**
 * Buying through the billing URL of a profile that has one (the SIM's country is Italy).
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingPurchaseTest {
    private ProfileServer profiles;
    private BillingServer billing;

    @Before
    public void profileWithBillingUrl() throws Exception {
        // The SIM is set before any launch, so the launcher sees it on its first read.
        shadowOf(Launcher.telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(Launcher.telephony()).setSimCountryIso("it");
        profiles = new ProfileServer(8701, Paths.get("stubs/profile/profiles.txt"));
        profiles.start();
    }

    @After
    public void stop() {
        profiles.stop();
        // billing is null when a test has already stopped it, so it is not stopped twice.
        if (billing != null) {
            billing.stop();
        }
        Launcher.reset();
    }

    /**
     * Taps buy, presses the confirm dialog's positive button and idles so the order request runs.
     */
    private static void buy(Start start) {
        Launcher.click(start, R.id.btn_buy);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        Launcher.idle();
    }

    @Test
    public void refusedOrUnreachableBillingShowsTheFailure() throws Exception {
        billing = new BillingServer(8703);
        billing.start();
        Start start = Launcher.launchToMenu();
        buy(start);
        Launcher.waitForLayout(R.layout.layout_sms_sent_failed, 5000);
        // The stub records the last order's fields: profile name, the device's stored unique code,
        // profile type and price mode.
        assertEquals("IT-ONLINE-3", billing.lastOrder.get("profile"));
        assertEquals(Logger.getString("PREFERENCES_UNIQUE_CODE"), billing.lastOrder.get("code"));
        assertEquals("0", billing.lastOrder.get("profile_type"));
        assertEquals("STANDARD", billing.lastOrder.get("price_mode"));

        // With the stub stopped and cleared, the next order cannot connect and must still end on
        // the failure layout, with the game left locked.
        billing.stop();
        billing = null;
        // btn_menu leads back from the failure screen to the menu, so buy can be tapped again.
        Launcher.click(start, R.id.btn_menu);
        buy(start);
        Launcher.waitForLayout(R.layout.layout_sms_sent_failed, 5000);
        assertFalse(Logger.getBoolean("PREFERENCES_GAME_UNLOCKED"));
    }

    @Test
    public void paidBillingUnlocks() throws Exception {
        // An anonymous stub answers OK to every order, which the launcher takes as a completed
        // payment.
        billing = new BillingServer(8703) {
            @Override
            protected String answer(Map<String, String> order) {
                return "OK";
            }
        };
        billing.start();
        Start start = Launcher.launchToMenu();
        buy(start);
        Launcher.waitForLayout(R.layout.layout_unlocked, 5000);
        assertTrue(Logger.getBoolean("PREFERENCES_GAME_UNLOCKED"));
    }
}
