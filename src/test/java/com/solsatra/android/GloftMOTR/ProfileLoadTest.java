/*
 * Checks which try-and-buy profile Start settles on, by the type it reports: "0" from the
 * ProfileServer, "2" from the copy cached after an online load, and "1" for the offline profile.
 * Before each test the SIM is ready with country "fr" and a ProfileServer on port 8701 serves the
 * profiles file. The tests switch the shadow network with network(). After each test the server
 * stops and Launcher.reset clears the statics, so every launch starts as a new process would.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import profile.ProfileServer;

/**
 * The try-and-buy profile from the profile server, its cached copy, or the offline one.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileLoadTest {
    private ProfileServer server;

    @Before
    public void simInFrance() throws Exception {
        shadowOf(Launcher.telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(Launcher.telephony()).setSimCountryIso("fr");
        server = new ProfileServer(8701, Paths.get("stubs/profile/profiles.txt"));
        server.start();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Sets both the Wi-Fi and the mobile network info to available and connected, or to
     * unavailable and disconnected, on the shadow connectivity manager.
     */
    private static void network(boolean up) {
        ConnectivityManager connectivity = connectivity();
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity.getNetworkInfo(type)).setAvailableStatus(up);
            shadowOf(connectivity.getNetworkInfo(type)).setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    @After
    public void forget() {
        server.stop();
        Launcher.reset();
    }

    @Test
    public void aWifiOnlyDeviceWithoutWifiUsesTheOfflineProfile() throws Exception {
        network(false);
        // Removing the mobile network info makes the device look Wi-Fi only; with Wi-Fi down, the
        // offline profile is chosen and a toast says so.
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Launcher.launchToMenu();
        assertEquals("1", Start.getProfileType());
        assertEquals("No connection: the offline prices are used.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The dialog is captured under a name built from the profile type and then dismissed, so the
     * next click opens a fresh dialog.
     */
    private static String purchaseText(Start start) throws Exception {
        Launcher.click(start, R.id.btn_buy);
        Dialog purchase = ShadowDialog.getLatestDialog();
        String text = Launcher.screen(purchase.getWindow().getDecorView(), "profile-" + Start.getProfileType());
        purchase.dismiss();
        return text;
    }

    @Test
    public void onlineProfileThenItsCacheWithoutNetwork() throws Exception {
        Start start = Launcher.launchToMenu();
        assertEquals("0", Start.getProfileType());
        assertTrue(purchaseText(start).contains("4.99 EUR by SMS"));
        // Value 12 of the online profile must match exactly, which shows the profile fields came
        // from the server file.
        assertEquals("81212", SMSModel.getProfileValue(12));

        // Finishing and resetting stands for a new process; with the network off, the relaunch
        // falls back to the cached online copy, type "2", with the same 4.99 price.
        start.finish();
        Launcher.reset();
        network(false);
        start = Launcher.launchToMenu();
        assertEquals("2", Start.getProfileType());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No connection"));
        assertTrue(purchaseText(start).contains("4.99 EUR by SMS"));
    }

    @Test
    public void firstLaunchWithoutNetworkUsesTheOfflineProfileUntilTheRetryLoadsIt() throws Exception {
        network(false);
        Start start = Launcher.launchToMenu();
        assertEquals("1", Start.getProfileType());
        assertEquals("No connection: the offline prices are used.", ShadowToast.getTextOfLatestToast());
        assertTrue(purchaseText(start).contains("3.00 EUR by SMS"));

        network(true);
        // Polls every 500 ms for up to RETRY_DELAY plus ten seconds, until the profile type is "0"
        // and SMSModel reports it ready; only the retry can load it, because the app is not
        // relaunched.
        for (long waited = 0; waited < ProfileController.RETRY_DELAY + 10000 && !("0".equals(Start.getProfileType()) && SMSModel.profileReady); waited += 500) {
            Launcher.waitFor(500);
        }
        assertEquals("0", Start.getProfileType());
        assertEquals("4.99 EUR by SMS", SMSModel.getProfileValue(1));
    }
}
