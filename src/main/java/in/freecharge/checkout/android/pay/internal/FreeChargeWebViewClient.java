/*
 * Drives the payment WebView. Each page start is checked against the end URLs held by
 * FreeChargePaymentSdk (RequestParamsVerifier supplies them through setEndUrls), shows the loader
 * on checkout pages and records an analytics step; each finished page with a URL hides the loader
 * again. The analytics event carries whatever map was last passed to setRequestParam, so that call
 * belongs before the first page loads; until then the map is null.
 */
package in.freecharge.checkout.android.pay.internal;

import android.graphics.Bitmap;
import android.webkit.WebView;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.SdkConstants;
import in.freecharge.checkout.android.commons.SdkConstants.Analytics.Actions;
import in.freecharge.checkout.android.commons.SdkConstants.Analytics.Params;
import in.freecharge.checkout.android.handler.WebProgressLoaderHandler;
import in.freecharge.checkout.android.utils.SdkAnalytics.Analytics;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

import java.util.HashMap;
import java.util.Map;

public class FreeChargeWebViewClient extends DortarixWebViewClient {
    private String TAG = this.getClass().getName();
    WebProgressLoaderHandler webProgressLoaderHandler;
    private HashMap requestData;
    public FreeChargeWebViewClient(WebView view, DortarixBrowserFragment callingFragment, WebProgressLoaderHandler loaderHandler) {
        super(view, callingFragment);
         webProgressLoaderHandler = loaderHandler;
    }


    private void trackTransactionStep(String url) {
        Map eventMap = new HashMap();
        eventMap.put(Params.EVENT, Actions.TXN_STEPS);
        eventMap.put(Params.TXN_PARAM, requestData);
        eventMap.put(Params.TXN_URLS, url);
        eventMap.put(Params.TRANSACTION_TYPE, FreeChargePaymentSdk.getPaymentMode().name());
        Analytics.getInstance().trackEvent(eventMap);
    }

    /**
     * A URL counts as an end when it contains an end URL or equals it ignoring case, so a success
     * URL followed by a query string still matches. The loop does not stop at the first hit: a URL
     * matching several entries calls endUrlReached once per match, and nothing is called while no
     * callback is registered.
     */
    public void checkUrl(String url){
        String[] endUrls = FreeChargePaymentSdk.getEndUrls();
        if(endUrls!=null && url!=null) {

            if(url.contains(SdkConstants.Urls.SANDBOX_CHECKOUT_URL) || url.contains(SdkConstants.Urls.PRODUCTION_CHECKOUT_URL) ) {
                webProgressLoaderHandler.showProgress();
            }

            for (String endUrl : endUrls) {

                if((url.contains(endUrl) || endUrl.equalsIgnoreCase(url)) && DortarixSafeBrowser.callBack!=null)
                {
                    DortarixSafeBrowser.callBack.endUrlReached(url);
                }
            }
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view,url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(url!=null) {
            webProgressLoaderHandler.hideProgress();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        checkUrl(url);
        // Runs after the library's own handling; checkUrl does nothing for a null URL, but the
        // analytics step is still sent with that null.
        trackTransactionStep(url);
    }

    public void setRequestParam(HashMap requestParams) {
        this.requestData = requestParams;
    }
}
