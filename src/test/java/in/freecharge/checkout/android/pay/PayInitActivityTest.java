package in.freecharge.checkout.android.pay;

import static in.freecharge.checkout.android.pay.WalletTestSupport.await;
import static in.freecharge.checkout.android.pay.WalletTestSupport.runPaymentPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.FreechargeSdkEnvironment;
import in.freecharge.checkout.android.exception.FreechargeSdkException;
import in.freecharge.checkout.android.handler.FreeChargeAddMoneyCallback;
import in.freecharge.checkout.android.handler.FreeChargePaymentCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayInitActivityTest {
    private WalletTestSupport.StandIn standIn;
    private Activity game;
    private final List<String> results = new ArrayList<>();

    /** Records each callback as "name status" (or the error code). */
    private class Recorder implements FreeChargePaymentCallback, FreeChargeAddMoneyCallback {
        @Override
        public void onTransactionSucceeded(HashMap response) {
            results.add("succeeded " + response.get("status"));
        }

        @Override
        public void onTransactionFailed(HashMap response) {
            results.add("failed " + response.get("status"));
        }

        @Override
        public void onTransactionCancelled() {
            results.add("cancelled");
        }

        @Override
        public void onErrorOccurred(FreechargeSdkException error) {
            results.add(error.getErrorCode());
        }
    }

    @Before
    public void setUp() throws Exception {
        standIn = WalletTestSupport.standIn();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        FreeChargePaymentSdk.init(game, FreechargeSdkEnvironment.SANDBOX);
    }

    private static HashMap<String, String> order(String surl, String furl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantId", "GAME01");
        params.put("merchantTxnId", "T1");
        params.put("amount", "10.00");
        params.put("channel", "ANDROID");
        params.put("surl", surl);
        params.put("furl", furl);
        params.put("checksum", "c0ffee");
        return params;
    }

    private PayInitActivity checkout(HashMap<String, String> params) {
        FreeChargePaymentSdk.startSafePayment(game, params, new Recorder());
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PayInitActivity.class, started).setup().get();
    }

    @Test
    public void paidCheckoutSucceeds() throws Exception {
        standIn.paid = true;
        PayInitActivity pay = checkout(order("https://merchant.example/ok", "https://merchant.example/ko"));
        runPaymentPage(pay.getDortarixBrowserFragment().getWebView());
        assertEquals(List.of("succeeded COMPLETED"), results);
        assertTrue(pay.isFinishing());
        assertNull(FreeChargePaymentSdk.getFreeChargePaymentCallback());
    }

    @Test
    public void unpaidCheckoutFails() throws Exception {
        PayInitActivity pay = checkout(order("https://merchant.example/ok", "https://merchant.example/ko"));
        runPaymentPage(pay.getDortarixBrowserFragment().getWebView());
        assertEquals(List.of("failed FAILED"), results);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void oneCallbackWhenEndUrlsOverlap() throws Exception {
        PayInitActivity pay = checkout(order("https://merchant.example/back", "https://merchant.example/back"));
        runPaymentPage(pay.getDortarixBrowserFragment().getWebView());
        standIn.paid = true;
        pay = checkout(order("https://merchant.example/back", "https://merchant.example/back?fail"));
        runPaymentPage(pay.getDortarixBrowserFragment().getWebView());
        assertEquals(List.of("failed FAILED", "succeeded COMPLETED"), results);
    }

    @Test
    public void backCancelsTheCheckout() {
        PayInitActivity pay = checkout(order("https://merchant.example/ok", "https://merchant.example/ko"));
        pay.onBackPressed();
        assertEquals(List.of("cancelled"), results);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void badRequestsReachOnlyTheErrorCallback() {
        HashMap<String, String> noAmount = order("https://merchant.example/ok", "https://merchant.example/ko");
        noAmount.remove("amount");
        FreeChargePaymentSdk.startSafePayment(game, noAmount, new Recorder());
        FreeChargePaymentSdk.startSafePayment(game, order("merchant.example/ok", "https://merchant.example/ko"), new Recorder());
        HashMap<String, String> noToken = new HashMap<>();
        noToken.put("callbackUrl", "https://merchant.example/wallet");
        FreeChargePaymentSdk.startAddMoney(game, noToken, new Recorder());
        assertEquals(List.of("FC_ERR_SDK011", "FC_ERR_SDK021", "FC_ERR_SDK013"), results);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void addMoneyFollowsThePageStatus() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantId", "GAME01");
        params.put("amount", "50");
        params.put("channel", "ANDROID");
        params.put("loginToken", "token");
        params.put("checksum", "c0ffee");
        params.put("callbackUrl", "https://merchant.example/wallet");
        for (boolean paid : new boolean[]{false, true}) {
            standIn.paid = paid;
            FreeChargePaymentSdk.startAddMoney(game, params, new Recorder());
            PayInitActivity pay = Robolectric.buildActivity(PayInitActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
            assertTrue(SessionInfoUrl().endsWith("/api/v1/co/oauth/wallet/add"));
            runPaymentPage(pay.getDortarixBrowserFragment().getWebView());
        }
        assertEquals(List.of("failed FAILED", "succeeded COMPLETED"), results);
    }

    private static String SessionInfoUrl() {
        return in.dortarix.godel.util.SessionInfo.getInstance().getValue("url");
    }
}
