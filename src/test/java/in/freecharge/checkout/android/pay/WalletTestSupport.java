package in.freecharge.checkout.android.pay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.dortarix.godel.util.SessionInfo;
import in.freecharge.checkout.android.pay.internal.CheckOutPaymentWebInterFace;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import payment.PaymentStandIn;

/** The payment stand-in for tests, and a stand-in for the web engine that Robolectric lacks. */
public final class WalletTestSupport {
    /** The stand-in; only here can it answer paid. */
    public static final class StandIn extends PaymentStandIn {
        public volatile boolean paid;

        StandIn() throws Exception {
            super(0);
        }

        @Override
        protected boolean paid(Map<String, String> form) {
            return paid;
        }
    }

    private static StandIn standIn;

    /** Starts the stand-in once, points the SDK at it (fc.checkout.url) and trusts it; unpaid. */
    public static synchronized StandIn standIn() throws Exception {
        if (standIn == null) {
            standIn = new StandIn();
            System.setProperty("fc.checkout.url", standIn.baseUrl());
            System.setProperty("javax.net.ssl.trustStore", standIn.trustStore().getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            HttpsURLConnection.setDefaultSSLSocketFactory(standIn.clientContext().getSocketFactory());
        }
        standIn.paid = false;
        return standIn;
    }

    /**
     * Does what a browser does with the page the secure browser was asked to open: posts the form
     * to the stand-in, hands the page's result to fcMerchantSDK and goes to its end URL.
     */
    public static void runPaymentPage(WebView webView) throws Exception {
        HttpsURLConnection page = (HttpsURLConnection) new URL(SessionInfo.getInstance().getValue("url")).openConnection();
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            out.write(SessionInfo.getInstance().getValue("postData").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        page.getInputStream().transferTo(html);
        Matcher m = Pattern.compile("data-response=\"([^\"]*)\" data-end-url=\"([^\"]*)\"").matcher(html.toString("UTF-8"));
        if (!m.find()) {
            throw new AssertionError(html);
        }
        CheckOutPaymentWebInterFace bridge = (CheckOutPaymentWebInterFace) shadowOf(webView).getJavascriptInterface("fcMerchantSDK");
        bridge.setTransactionResponse(m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, m.group(2).replace("&amp;", "&"), null);
    }

    /** Waits (at most 10 s) for a condition reached on another thread. */
    public static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T result;
        while ((result = value.call()) == null || Boolean.FALSE.equals(result)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    private WalletTestSupport() {
    }
}
