/*
 * Runs the wallet checkout from the main menu under Robolectric. The wallet button starts
 * PayInitActivity, whose WebView runs the payment page served through WalletTestSupport, and the
 * outcome returns to Start as the failure or unlocked layout. The first test makes an unpaid
 * attempt, backs out of a second checkout and then pays, all on one Start. The second test grants
 * no permissions, so the button asks for them first. forget resets Launcher and the static
 * smsPending flag after each test.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import in.freecharge.checkout.android.pay.PayInitActivity;
import in.freecharge.checkout.android.pay.WalletTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Buying the game with the wallet from the launched app, against the payment stand-in.
 */
// The stand-in is trusted through javax.net.ssl.trustStore, which the JDK trust managers read.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletPurchaseTest {
    @After
    public void forget() {
        Launcher.reset();
        // smsPending is static, so a value left over from one test would carry into the next.
        FreechargePayment.smsPending = false;
    }

    /** Taps the wallet button; the checkout opens. */
    private static PayInitActivity tapWallet(Start start) {
        Launcher.click(start, R.id.btn_wallet);
        Intent checkout = shadowOf(start).getNextStartedActivity();
        // The started intent must target the checkout activity, which is then built and set up
        // with that same intent.
        assertEquals(PayInitActivity.class.getName(), checkout.getComponent().getClassName());
        return Robolectric.buildActivity(PayInitActivity.class, checkout).setup().get();
    }

    @Test
    public void walletUnlocksOnlyWhenPaid() throws Exception {
        // The server starts out unpaid, and its paid flag decides how each run of the payment page
        // ends.
        WalletTestSupport.StandIn standIn = WalletTestSupport.standIn();
        // All four permissions are granted up front, so the wallet button opens the checkout
        // directly instead of asking for them as it does in the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SEND_SMS", "android.permission.RECEIVE_SMS",
                "android.permission.READ_SMS", "android.permission.READ_PHONE_STATE");
        Start start = Launcher.launchToMenu();

        PayInitActivity checkout = tapWallet(start);
        // runPaymentPage runs the page in the checkout's WebView; while the server is unpaid, the
        // payment fails and the fail layout appears.
        WalletTestSupport.runPaymentPage((WebView) checkout.findViewById(R.id.dortarix_browser_view));
        Launcher.idle();
        assertEquals(R.layout.layout_purchase_fail_wallet, SMSModel.currentLayoutId);
        assertTrue(Launcher.screen(start, "20-wallet-failed").contains("did not go through"));
        // btn_menu returns to the main menu so the wallet button can be tapped again.
        Launcher.click(start, R.id.btn_menu);

        // Backing out of the checkout also ends in the fail layout and must not unlock the game.
        tapWallet(start).onBackPressed();
        Launcher.idle();
        assertEquals(R.layout.layout_purchase_fail_wallet, SMSModel.currentLayoutId);
        assertFalse(Logger.getBoolean("PREFERENCES_GAME_UNLOCKED"));
        Launcher.click(start, R.id.btn_menu);

        // The server is marked paid only now, on the same Start, so the unlock can come only from
        // this third attempt.
        standIn.paid = true;
        checkout = tapWallet(start);
        WalletTestSupport.runPaymentPage((WebView) checkout.findViewById(R.id.dortarix_browser_view));
        Launcher.idle();
        assertEquals(R.layout.layout_unlocked, SMSModel.currentLayoutId);
        assertTrue(Logger.getBoolean("PREFERENCES_GAME_UNLOCKED"));
        Launcher.screen(start, "21-wallet-unlocked");
    }

    @Test
    public void walletWithoutPermissionAsksThenShowsTheFailure() throws Exception {
        Start start = Launcher.launchToMenu();
        Launcher.click(start, R.id.btn_wallet);
        // Without permissions, the tap sets smsPending and starts PermissionActivity for a result
        // instead of the checkout.
        assertTrue(FreechargePayment.smsPending);
        Intent permission = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
        // An OK result from the permission screen still ends in the fail layout here, and it
        // clears smsPending.
        shadowOf(start).receiveResult(permission, Activity.RESULT_OK, null);
        Launcher.idle();
        assertEquals(R.layout.layout_purchase_fail_wallet, SMSModel.currentLayoutId);
        assertFalse(FreechargePayment.smsPending);
    }
}
