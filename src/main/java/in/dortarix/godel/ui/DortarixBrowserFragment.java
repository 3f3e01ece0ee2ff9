package in.dortarix.godel.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import in.dortarix.godel.core.PaymentDetails;
import in.dortarix.godel.ui.dialog.DortarixSafeDialogManager;
import in.dortarix.godel.util.SessionInfo;
import in.dortarix.juspaysafe.BrowserParams;
import in.dortarix.juspaysafe.DortarixSafeBrowser;
import in.freecharge.checkout.android.R$id;
import in.freecharge.checkout.android.R$layout;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The secure browser: a web view for the payment pages with the secure footer below it. The host
 * waits for webviewReady, dresses the web view, then calls startPaymentWithArguments with a
 * BrowserParams bundle (plus, optionally, "cardBrand", "bank" and "bankImage" for the footer).
 */
public class DortarixBrowserFragment extends Fragment {

    public interface DortarixWebviewCallback {
        void webviewReady();
    }

    private DortarixWebView webView;
    private View footerView;
    private DortarixWebviewCallback webviewCallback;
    private PaymentDetails paymentDetails = new PaymentDetails(null, null);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R$layout.dortarix_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (DortarixWebView) view.findViewById(R$id.dortarix_browser_view);
        footerView = view.findViewById(R$id.dortarixSecureFooter);
        DortarixSafeDialogManager.reset(this);
        if (webviewCallback != null) {
            webviewCallback.webviewReady();
        }
    }

    /** Called back at once when the web view already exists, else as soon as it does. */
    public void setupDortarixWebviewCallbackInterface(DortarixWebviewCallback callback) {
        webviewCallback = callback;
        if (webView != null) {
            callback.webviewReady();
        }
    }

    public void startPaymentWithArguments(Bundle arguments) {
        for (String key : arguments.keySet()) {
            Object value = arguments.get(key);
            if (value instanceof String) {
                SessionInfo.getInstance().setValue(key, (String) value);
            }
        }
        paymentDetails = new PaymentDetails(arguments.getString("cardBrand"), arguments.getString("bank"));
        new DortarixSecureFooter(this).setupFooter(footerView);
        if (arguments.getBoolean("clearCookies", false)) {
            CookieManager.getInstance().removeAllCookies(null);
        }
        String url = arguments.getString(BrowserParams.URL);
        String postData = arguments.getString(BrowserParams.POST_DATA);
        if (postData != null) {
            webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
        } else {
            @SuppressWarnings("unchecked")
            Map<String, String> headers = (Map<String, String>) arguments.getSerializable(BrowserParams.CUSTOM_HEADERS);
            webView.loadUrl(url, headers);
        }
    }

    /** Back leaves the payment: the host is told the transaction was aborted. */
    public void dortarixBackPressedHandler(boolean backPressed) {
        if (backPressed && DortarixSafeBrowser.callBack != null) {
            DortarixSafeBrowser.callBack.ontransactionAborted();
        }
    }

    @Override
    public void onDestroyView() {
        DortarixSafeDialogManager.getInstance(this).dismissDialog();
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }

    public DortarixWebView getWebView() {
        return webView;
    }

    public Context getHostContext() {
        return getActivity();
    }

    /** The browser itself while it is on screen; the secure-logo dialog shows only over it. */
    public Fragment getVisibleFragment() {
        return isVisible() ? this : null;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }
}
