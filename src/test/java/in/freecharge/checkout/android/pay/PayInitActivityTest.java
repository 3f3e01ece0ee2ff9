/*
 * Robolectric tests of the checkout and add-money flows. Each test starts a payment through the
 * SDK from a plain game activity, builds PayInitActivity from the intent that call started, and
 * drives its web page, JavaScript bridge, back key, OTP receiver or progress dialog. Callbacks
 * land in the shared results list through Recorder, so tests compare the whole list of outcomes in
 * order. runPaymentPage from WalletTestSupport plays the page against the helper, whose paid flag
 * decides success or failure; the analytics checks read the helper's event log.
 */
package in.freecharge.checkout.android.pay;

import static in.freecharge.checkout.android.pay.WalletTestSupport.await;
import static in.freecharge.checkout.android.pay.WalletTestSupport.runPaymentPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solsatra.android.GloftMOTR.R;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.FreechargeSdkEnvironment;
import in.freecharge.checkout.android.config.SdkConfig;
import in.freecharge.checkout.android.exception.FreechargeSdkException;
import in.freecharge.checkout.android.handler.FreeChargeAddMoneyCallback;
import in.freecharge.checkout.android.handler.FreeChargePaymentCallback;
import in.freecharge.checkout.android.handler.WebProgressLoaderHandler;
import in.freecharge.checkout.android.pay.internal.CheckOutPaymentWebInterFace;
import in.freecharge.checkout.android.utils.OtpAutoDetect;

import java.io.ByteArrayOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The stand-in is trusted through javax.net.ssl.trustStore, which the JDK trust managers read.
@ConscryptMode(ConscryptMode.Mode.OFF)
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
            // Errors record only their code, so the list can hold codes such as FC_ERR_SDK011 next
            // to status lines.
            results.add(error.getErrorCode());
        }
    }

    @Before
    public void setUp() throws Exception {
        standIn = WalletTestSupport.standIn();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        FreeChargePaymentSdk.init(game, FreechargeSdkEnvironment.SANDBOX);
    }

    /**
     * A complete checkout order; badRequestsReachOnlyTheErrorCallback removes a field or drops a
     * URL scheme to trigger validation errors.
     */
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

    /**
     * Under Robolectric the start call only records an intent on the game activity, so the test
     * builds and sets up PayInitActivity from that intent.
     */
    private PayInitActivity checkout(HashMap<String, String> params) {
        FreeChargePaymentSdk.startSafePayment(game, params, new Recorder());
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PayInitActivity.class, started).setup().get();
    }

    @Test
    public void paidCheckoutSucceeds() throws Exception {
        // With paid set, the page reports COMPLETED and the success callback fires.
        standIn.paid = true;
        PayInitActivity pay = checkout(order("https://merchant.example/ok", "https://merchant.example/ko"));
        runPaymentPage(pay.getDortarixBrowserFragment().getWebView());
        assertEquals(List.of("succeeded COMPLETED"), results);
        assertTrue(pay.isFinishing());
        // Once the result has been delivered, the SDK no longer holds a payment callback.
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
    public void backCancelsTheCheckout() {
        PayInitActivity pay = checkout(order("https://merchant.example/ok", "https://merchant.example/ko"));
        pay.onBackPressed();
        assertEquals(List.of("cancelled"), results);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void badRequestsReachOnlyTheErrorCallback() {
        // Three bad requests: a missing amount, a surl without a scheme, and add-money without a
        // loginToken. Each must reach only onErrorOccurred, in call order, and none may start an
        // activity.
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

    private PayInitActivity addMoney() {
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantId", "GAME01");
        params.put("amount", "50");
        params.put("channel", "ANDROID");
        params.put("loginToken", "token");
        params.put("checksum", "c0ffee");
        params.put("callbackUrl", "https://merchant.example/wallet");
        FreeChargePaymentSdk.startAddMoney(game, params, new Recorder());
        return Robolectric.buildActivity(PayInitActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    @Test
    public void addMoneyFollowsThePageStatus() throws Exception {
        // Runs an unpaid and then a paid add-money in one test, so results hold both outcomes in
        // that order.
        for (boolean paid : new boolean[]{false, true}) {
            standIn.paid = paid;
            PayInitActivity pay = addMoney();
            // Add-money opens the wallet add path instead of pay/init.
            assertTrue(SessionInfoUrl().endsWith("/api/v1/co/oauth/wallet/add"));
            runPaymentPage(pay.getDortarixBrowserFragment().getWebView());
        }
        assertEquals(List.of("failed FAILED", "succeeded COMPLETED"), results);
    }

    @Test
    public void anEndUrlWithoutAFullResponseStillReachesTheMerchant() {
        WebView page = checkout(order("https://merchant.example/ok", "https://merchant.example/ko")).getDortarixBrowserFragment().getWebView();
        // Reaching the furl ends the checkout as failed with no page response at all. For
        // add-money, a response with only errorCode followed by the callbackUrl does the same, and
        // both report a null status.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://merchant.example/ko", null);
        page = addMoney().getDortarixBrowserFragment().getWebView();
        ((CheckOutPaymentWebInterFace) shadowOf(page).getJavascriptInterface("fcMerchantSDK")).setTransactionResponse("{\"errorCode\":\"E000\"}");
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://merchant.example/wallet", null);
        assertEquals(List.of("failed null", "failed null"), results);
    }

    @Test
    public void addMoneyAfterDeniedOtpPermissionsOpensOnlyTheAddMoneyPage() {
        // Even with a rationale flag set for both OTP permissions, add-money must still open only
        // the wallet add page.
        for (String permission : new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE}) {
            shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        addMoney();
        assertTrue(SessionInfoUrl().endsWith("/api/v1/co/oauth/wallet/add"));
    }

    @Test
    public void pageBridgeAnswersThePage() throws Exception {
        PayInitActivity pay = checkout(order("https://merchant.example/ok", "https://merchant.example/ko"));
        CheckOutPaymentWebInterFace bridge = (CheckOutPaymentWebInterFace) shadowOf(pay.getDortarixBrowserFragment().getWebView()).getJavascriptInterface("fcMerchantSDK");
        // The bridge gives the page its config as JSON, with the loader timeout taken from
        // SdkConfig.
        JSONObject config = new JSONObject(bridge.getSdkConfig());
        assertTrue(config.getBoolean("sdkMode"));
        assertFalse(config.getBoolean("isPromiseRequired"));
        assertEquals(SdkConfig.getLoaderTimeOut(), config.getInt("loaderTimeOut"));
        assertEquals("1.0", config.getString("appVersion"));
        assertNull(bridge.demandOtp());
        assertNull(bridge.doSocialLogin("{}"));
        // The payment WebView never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, pay.getDortarixBrowserFragment().getWebView().getSettings().getMixedContentMode());
        bridge.trackEvent("PAGE_BRIDGE_EVENT");
        // An empty marker matches any event with this name; the event must carry CHECKOUT as its
        // transaction type.
        JSONObject event = awaitEvent("PAGE_BRIDGE_EVENT", "");
        assertEquals("CHECKOUT", event.getString("TRANSACTION_TYPE"));
    }

    @Test
    public void analyticsPushesTheCheckoutStart() throws Exception {
        HashMap<String, String> params = order("https://merchant.example/ok", "https://merchant.example/ko");
        // The unique merchantTxnId is the marker awaitEvent searches for, so this test's event is
        // picked out of all recorded events.
        params.put("merchantTxnId", "ANALYTICS-1");
        checkout(params);
        JSONObject event = awaitEvent("TRANSACTION_INITIATED", "ANALYTICS-1");
        assertEquals("10.00", event.getJSONObject("TRANSACTION_INIT_PARAMS").getString("amount"));
        assertEquals(game.getPackageName(), event.getJSONObject("APP_DETAILS").getString("APP_NAME"));
        assertTrue(event.has("DEVICE_DETAILS") && event.has("TIMESTAMP"));
    }

    @Test
    public void smsOtpKeepsLeadingZerosAndReachesThePage() {
        PayInitActivity pay = checkout(order("https://merchant.example/ok", "https://merchant.example/ko"));
        // An SMS with the OTP 012345 from an alphanumeric sender; the second SMS, from a different
        // sender and with only 999999, must not replace it.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{deliverPdu("AD-FCHRGE", "012345 is your OTP")});
        new OtpAutoDetect().onReceive(game, sms);
        shadowOf(Looper.getMainLooper()).idle();
        // The OTP is kept as a string, so its leading zero survives, and it is handed to the page
        // through window.setOtp.
        assertEquals("012345", pay.otp);
        assertEquals("javascript:window.setOtp(\"012345\")", shadowOf(pay.getDortarixBrowserFragment().getWebView()).getLastLoadedUrl());
        new OtpAutoDetect().onReceive(game, sms.putExtra("pdus", new Object[]{deliverPdu("BANKSMS", "999999")}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("012345", pay.otp);
    }

    @Test
    public void spinnerShowsWhileCheckoutPagesLoad() {
        PayInitActivity pay = checkout(order("https://merchant.example/ok", "https://merchant.example/ko"));
        WebView webView = pay.getDortarixBrowserFragment().getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The spinner shows for pages under the helper's base URL and hides when they finish. A
        // bank page does not show it, while an explicit showProgress does.
        client.onPageStarted(webView, standIn.baseUrl() + "/api/v1/co/pay/init", null);
        assertTrue(pay.sdkProgressDialog.isShowing());
        assertTrue(pay.sdkProgressDialog.findViewById(R.id.progressBar) instanceof ProgressBar);
        client.onPageFinished(webView, standIn.baseUrl() + "/api/v1/co/pay/init");
        assertFalse(pay.sdkProgressDialog.isShowing());
        client.onPageStarted(webView, "https://bank.example/acs", null);
        assertFalse(pay.sdkProgressDialog.isShowing());
        ((WebProgressLoaderHandler) pay).showProgress();
        assertTrue(pay.sdkProgressDialog.isShowing());
    }

    /**
     * Returns the first recorded event whose EVENT field equals name and whose raw text contains
     * marker, or null while none matches; each call parses every recorded event again.
     */
    private JSONObject awaitEvent(String name, String marker) throws Exception {
        return await(() -> {
            for (String e : standIn.events()) {
                JSONObject event = new JSONObject(e);
                if (name.equals(event.optString("EVENT")) && e.contains(marker)) {
                    return event;
                }
            }
            return null;
        });
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, 7-bit text. */
    private static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        byte[] address = pack(sender);
        // Address length counts the packed sender bits in 4-bit units, rounded up: a 9-character
        // sender has 63 bits, and (63 + 3) / 4 = 16.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.writeBytes(address);
        pdu.writeBytes(new byte[]{0x00, 0x00, 0x62, 0x21, 0x61, (byte) 0x80, 0x00, 0x00, 0x00});
        // The user-data length is the character count, not the packed byte count: the 18-character
        // OTP text gives 18 here but packs into 16 bytes.
        pdu.write(text.length());
        pdu.writeBytes(pack(text));
        return pdu.toByteArray();
    }

    /**
     * Packs 7-bit characters back to back, low bits first, so character i starts at bit 7i. Its
     * low bits go into byte 7i / 8, shifted by 7i % 8, and any high bits that do not fit spill
     * into the next byte. Example: i = 1 starts at bit 7, so its lowest bit becomes the top bit of
     * byte 0 and the other six bits go into byte 1 as c >> 1.
     */
    private static byte[] pack(String text) {
        // Seven bits per character rounded up to whole bytes: 6 characters give (42 + 7) / 8 = 6
        // bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            int c = text.charAt(i) & 0x7F;
            packed[bit / 8] |= (byte) (c << (bit % 8));
            // An offset of 0 or 1 fits all 7 bits in the current byte; only larger offsets spill.
            if (bit % 8 > 1 && bit / 8 + 1 < packed.length) {
                packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return packed;
    }

    /**
     * Reads the url value of the session singleton, which the add-money tests use to see which
     * page was opened.
     */
    private static String SessionInfoUrl() {
        return in.dortarix.godel.util.SessionInfo.getInstance().getValue("url");
    }
}
