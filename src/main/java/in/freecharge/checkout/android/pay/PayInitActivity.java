/*
 * Hosts the web checkout: onCreate picks the checkout or add-money flow from the intent extra,
 * looks up the browser fragment and, once its web view is ready, posts the request map to the
 * environment's URL. The page then drives the activity through the JavaScript interface methods,
 * which toggle the progress dialog, store the JSON transaction response, serve the OTP and log
 * analytics events. The browser's static callback reports an end URL or an abort, and the activity
 * maps the stored response to the merchant callback kept in FreeChargePaymentSdk for the current
 * payment mode. The end-URL, abort and missing-extra paths finish the activity and clear the
 * static end URLs and callbacks, so they must be set again before the next launch.
 */
package in.freecharge.checkout.android.pay;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import com.solsatra.android.GloftMOTR.R;
import in.freecharge.checkout.android.commons.FreechargeSdkEnvironment;
import in.freecharge.checkout.android.commons.SdkConstants;
import in.freecharge.checkout.android.commons.SdkConstants.Analytics.Actions;
import in.freecharge.checkout.android.commons.SdkConstants.Analytics.Params;
import in.freecharge.checkout.android.commons.SdkErrorCodes;
import in.freecharge.checkout.android.config.PaymentMode;
import in.freecharge.checkout.android.exception.FreechargeSdkException;
import in.freecharge.checkout.android.handler.WebProgressLoaderHandler;
import in.freecharge.checkout.android.pay.internal.CheckOutPaymentWebInterFace;
import in.freecharge.checkout.android.pay.internal.FreeChargeWebViewClient;
import in.freecharge.checkout.android.utils.FreechargeSdkLogs;
import in.freecharge.checkout.android.utils.SdkAnalytics.Analytics;
import in.freecharge.checkout.android.utils.Utils;
import in.freecharge.checkout.android.widgets.SdkProgressDialog;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.DortarixWebView;
import in.dortarix.juspaysafe.BrowserCallback;
import in.dortarix.juspaysafe.BrowserParams;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayInitActivity is responsible to initiate payment process
 */
public class PayInitActivity extends AppCompatActivity implements WebProgressLoaderHandler, CheckOutPaymentWebInterFace {
    /**
     * Built in onCreate as non-cancelable, so the back key cannot dismiss it; only hideProgress or
     * the abort path removes it.
     */
    SdkProgressDialog sdkProgressDialog;
    private DortarixBrowserFragment dortarixBrowserFragment;
    /**
     * Last JSON string the page passed to setTransactionResponse; it is parsed only when an end
     * URL is reached, so the page must set it before navigating there.
     */
    private String responseData;
    /**
     * True between onStart and onStop; the progress runnables check it so the dialog is not shown
     * or cancelled while the activity is stopped or destroyed.
     */
    Boolean isActive;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Latest OTP from the broadcast; the page can pull it with demandOtp besides receiving it
     * through window.setOtp.
     */
    String otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_init);
        sdkProgressDialog = new SdkProgressDialog(PayInitActivity.this, R.style.CustomLoaderDialog);
        sdkProgressDialog.setCancelable(false);
        // The payment extra is checked first, so an intent carrying both extras runs checkout; the
        // permission request does not block, and the flow starts at once whether or not it is
        // granted.
        if (this.getIntent().hasExtra(SdkConstants.PAYMENT_REQ_PARAM_NAME)) {
            requestOtpPermission();
            startPaymentProcess();
        } else if (this.getIntent().hasExtra(SdkConstants.ADD_MONEY_REQ_PARAM_NAME)) {
            requestOtpPermission();
            startAddMoneyProcess();
        } else {
            // Neither extra present: the error goes to the payment callback, then the activity
            // finishes and the static state is cleared.
            FreeChargePaymentSdk.getFreeChargePaymentCallback().onErrorOccurred(new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK004.name(), SdkErrorCodes.FC_ERR_SDK004.getErrorMessage()));
            FreechargeSdkLogs.d(TAG, SdkErrorCodes.FC_ERR_SDK004.name() + " " + SdkErrorCodes.FC_ERR_SDK004.getErrorMessage());
            finish();
            freeCallbacks();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both start methods register this receiver; removing it here stops OTP broadcasts from
        // reaching a destroyed activity.
        LocalBroadcastManager.getInstance(PayInitActivity.this).unregisterReceiver(mMessageReceiver);
        isActive = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Initialize DortarixBrowserFragment
     */
    private void setDortarixBrowserFragment() {
        // The fragment is declared in the layout set in onCreate, so it is looked up rather than
        // created, and the browser callback is wired right after.
        dortarixBrowserFragment = (DortarixBrowserFragment) getSupportFragmentManager().findFragmentById(R.id.dortarix_browser_fragment);
        registerCallback();
    }

    /**
     * Register endurl callback
     */
    private void registerCallback() {
        // A static field holds one activity at a time; freeCallbacks nulls it so a later browser
        // event cannot reach a finished activity.
        DortarixSafeBrowser.callBack = new BrowserCallback() {
            @Override
            public void endUrlReached(String message) {
                PayInitActivity.this.endUrlReached(message);
            }

            @Override
            public void ontransactionAborted() {
                PayInitActivity.this.onTransactionAborted();
            }
        };
    }

    public void endUrlReached(String responseUrl) {
        // Any exception, including a JSONException from parsing responseData, is only logged, so
        // the activity still finishes and frees the callbacks below.
        try {
            // A mode that is neither checkout nor add-money reports nothing but still finishes.
            if (FreeChargePaymentSdk.getPaymentMode().equals(PaymentMode.CHECKOUT)) {
                setCheckoutResponse(responseUrl);
            } else if (FreeChargePaymentSdk.getPaymentMode().equals(PaymentMode.ADD_MONEY)) {
                setAddMoneyResponse(responseUrl);
            }
        } catch (Exception e) {
            FreechargeSdkLogs.e(TAG, e.getMessage());
        }
        finish();
        freeCallbacks();
    }

    /**
     * Passes the checkout response to the payment callback depending on the reached end url
     *
     * @param responseUrl reached end url
     * @throws JSONException
     */
    private void setCheckoutResponse(String responseUrl) throws JSONException {
        HashMap http_response = Utils.jsonToHashMap(responseData);
        if (validateCheckoutCallback()) {
            String urls[] = FreeChargePaymentSdk.getEndUrls();
            // urls[0] is the success end URL and urls[1] the failure one; matching is by
            // case-insensitive equality or case-sensitive contains, so a reached URL with extra
            // query text after urls[0] still counts. The two checks are independent, and a URL
            // matching neither fires no callback.
            if (responseUrl.equalsIgnoreCase(urls[0]) || responseUrl.contains(urls[0])) {
                FreeChargePaymentSdk.getFreeChargePaymentCallback().onTransactionSucceeded(http_response);
            }
            if (responseUrl.equalsIgnoreCase(urls[1]) || responseUrl.contains(urls[1])) {
                FreeChargePaymentSdk.getFreeChargePaymentCallback().onTransactionFailed(http_response);
            }
        }
    }

    /**
     * Passes the add money response to the add money callback depending on its error code and status
     *
     * @param responseUrl reached end url
     * @throws JSONException
     */
    private void setAddMoneyResponse(String responseUrl) throws JSONException {
        HashMap response = Utils.jsonToHashMap(responseData);
        // With no add-money callback set, the response is dropped without a log entry.
        if (FreeChargePaymentSdk.getFreeChargeAddMoneyCallback() != null) {
            // A missing key gives null, which fails equalsIgnoreCase and routes to failure; e.g.
            // errorCode "E000" with status "completed" succeeds since case is ignored, while
            // status "PENDING" fails.
            String errorCode = (String) response.get("errorCode");
            String status = (String) response.get("status");
            if ("E000".equalsIgnoreCase(errorCode) && "COMPLETED".equalsIgnoreCase(status)) {
                FreeChargePaymentSdk.getFreeChargeAddMoneyCallback().onTransactionSucceeded(response);
            } else {
                FreeChargePaymentSdk.getFreeChargeAddMoneyCallback().onTransactionFailed(response);
            }
        }
    }

    /**
     * Validate transaction callback
     */
    private Boolean validateCheckoutCallback() {
        // Logs SDK003 and returns false when no payment callback is registered, so callers skip
        // the call instead of hitting null.
        boolean validator = true;
        if (FreeChargePaymentSdk.getFreeChargePaymentCallback() == null) {
            FreechargeSdkLogs.d(TAG, SdkErrorCodes.FC_ERR_SDK003.name() + " " + SdkErrorCodes.FC_ERR_SDK003.getErrorMessage());
            validator = false;
        }
        return validator;
    }

    /**
     * Validate AddMoney callbacks
     */
    private Boolean validateAddMoneyCallback() {
        // Same check for the add-money callback with SDK021; only onTransactionAborted uses it.
        boolean validator = true;
        if (FreeChargePaymentSdk.getFreeChargeAddMoneyCallback() == null) {
            FreechargeSdkLogs.d(TAG, SdkErrorCodes.FC_ERR_SDK021.name() + " " + SdkErrorCodes.FC_ERR_SDK021.getErrorMessage());
            validator = false;
        }
        return validator;
    }

    @Override
    @JavascriptInterface
    public void showProgress() {
        // JavaScript interface methods run on a WebView background thread, so dialog work is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isActive) {
                    // The isShowing check makes repeated calls from the page harmless.
                    if (sdkProgressDialog != null && !sdkProgressDialog.isShowing()) {
                        sdkProgressDialog.show();
                    }
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isActive) {
                    // Only a showing dialog is cancelled, so hiding twice is harmless and the
                    // abort path can call this unconditionally.
                    if (sdkProgressDialog != null && sdkProgressDialog.isShowing()) {
                        sdkProgressDialog.cancel();
                    }
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public String getSdkConfig() {
        // Hands the page the configuration string built by Utils, unchanged.
        return Utils.getSdkConfig();
    }


    @Override
    @JavascriptInterface
    public void setTransactionResponse(String responseData) {
        // Overwritten on every call; only the value set last before the end URL is reported to the
        // merchant.
        this.responseData = responseData;
        FreechargeSdkLogs.d(TAG, "data =>" + this.responseData);
    }

    @Override
    @JavascriptInterface
    public String demandOtp() {
        // Null until an OTP broadcast arrives.
        return otp;
    }

    @Override
    @JavascriptInterface
    public String doSocialLogin(String request) {
        // Always returns null; no social login is handled here.
        return null;
    }

    @Override
    public void onBackPressed() {
        // The back key goes to the browser fragment's handler instead of the default finish, so
        // leaving is decided there.
        dortarixBrowserFragment.dortarixBackPressedHandler(true);
    }

    public void onTransactionAborted() {
        // The mode and its callback are both checked; with no callback, only the log entry is
        // written, and the analytics event below is still sent.
        if (FreeChargePaymentSdk.getPaymentMode().equals(PaymentMode.CHECKOUT) && validateCheckoutCallback()) {
            FreeChargePaymentSdk.getFreeChargePaymentCallback().onTransactionCancelled();
        } else if (FreeChargePaymentSdk.getPaymentMode().equals(PaymentMode.ADD_MONEY) && validateAddMoneyCallback()) {
            FreeChargePaymentSdk.getFreeChargeAddMoneyCallback().onTransactionCancelled();
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put(Params.EVENT, Actions.TXN_ABORT);
        // TXN_PARAM carries the original request map from whichever intent extra matches the
        // current mode.
        properties.put(Params.TXN_PARAM, getIntent().getSerializableExtra(FreeChargePaymentSdk.getPaymentMode().equals(PaymentMode.ADD_MONEY) ? SdkConstants.ADD_MONEY_REQ_PARAM_NAME : SdkConstants.PAYMENT_REQ_PARAM_NAME));
        properties.put(Params.TRANSACTION_TYPE, FreeChargePaymentSdk.getPaymentMode());
        Analytics.getInstance().trackEvent(properties);
        // The dialog is hidden before finish so it does not outlive the activity.
        hideProgress();
        finish();
        freeCallbacks();
    }

    /**
     * Clear end urls, merchant callbacks and the browser's callback to this activity
     */
    private void freeCallbacks() {
        // After this, the SDK needs end URLs and callbacks set again before another flow can
        // report results.
        DortarixSafeBrowser.callBack = null;
        FreeChargePaymentSdk.setEndUrls(null);
        FreeChargePaymentSdk.setFreeChargeAddMoneyCallback(null);
        FreeChargePaymentSdk.setFreeChargePaymentCallback(null);
    }

    /**
     * Runs after the page load starts; a null map is skipped, and analytics failures are logged so
     * they cannot break the payment.
     */
    final void trackTxnInit(HashMap initPaymentParams) {
        if (initPaymentParams != null) {
            try {
                Map<String, Object> transactionInitParams = new HashMap<>();
                transactionInitParams.put(Params.EVENT, Actions.TXN_INIT);
                transactionInitParams.put(Params.TXN_PARAM, initPaymentParams);
                transactionInitParams.put(Params.TRANSACTION_TYPE, FreeChargePaymentSdk.getPaymentMode());
                Analytics.getInstance().trackEvent(transactionInitParams);
            } catch (Exception e) {
                FreechargeSdkLogs.e(TAG, e.getMessage());
            }
        }
    }

    @JavascriptInterface
    @Override
    public void trackEvent(String eventName) {
        // Event name comes from the page; unlike trackTxnInit, no request map is attached.
        if (eventName != null) {
            try {
                Map<String, Object> properties = new HashMap<>();
                properties.put(Params.EVENT, eventName);
                properties.put(Params.TRANSACTION_TYPE, FreeChargePaymentSdk.getPaymentMode());
                Analytics.getInstance().trackEvent(properties);
            } catch (Exception e) {
                FreechargeSdkLogs.e(TAG, e.getMessage());
            }

        }
    }

    // Receives the OTP and hands it to the payment page
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            otp = intent.getStringExtra(SdkConstants.FCHRGE_OTP);
            // JSONObject.quote escapes the OTP into a JavaScript string literal, so quotes or
            // backslashes in it cannot break the injected script.
            getDortarixBrowserFragment().getWebView().loadUrl("javascript:window.setOtp(" + JSONObject.quote(otp) + ")");
        }
    };


    /**
     * Start checkout payment process
     * Hold transaction till initialize web process begin
     */
    private void startPaymentProcess() {

        // The fragment must be looked up and the browser callback registered before initDortarix
        // uses them; the OTP receiver is registered last.
        setDortarixBrowserFragment();
        // Checkout posts the payment request map to the INIT path.
        initDortarix((HashMap) this.getIntent().getSerializableExtra(SdkConstants.PAYMENT_REQ_PARAM_NAME), SdkConstants.Urls.INIT);
        LocalBroadcastManager.getInstance(PayInitActivity.this).registerReceiver(mMessageReceiver, new IntentFilter(SdkConstants.PAYMENT_OTP_BROAD_CAST_ACTION));
    }

    /**
     * Start add money payment process
     * Hold transaction till initialize web process begin
     */
    private void startAddMoneyProcess() {
        setDortarixBrowserFragment();
        // Add-money posts its request map to the ADD_MONEY path, with the same receiver and
        // fragment wiring as checkout.
        initDortarix((HashMap) this.getIntent().getSerializableExtra(SdkConstants.ADD_MONEY_REQ_PARAM_NAME), SdkConstants.Urls.ADD_MONEY);
        LocalBroadcastManager.getInstance(PayInitActivity.this).registerReceiver(mMessageReceiver, new IntentFilter(SdkConstants.PAYMENT_OTP_BROAD_CAST_ACTION));
    }

    /**
     * Check if permissions are given
     * Request Otp permissions
     */
    private void requestOtpPermission() {
        // The request runs if either permission is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Rationale is true for both only after an earlier denial; then no prompt is shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                // Denied before: onCreate goes on with the requested flow without the OTP permissions.
            } else {
                // Both permissions are asked for together; the answer arrives later in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE}, SdkConstants.READ_SMS_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The result is ignored; both flows have already started either way.
            case SdkConstants.READ_SMS_REQUEST_CODE: {
                break;
            }
            default: {
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void initDortarix(final HashMap requestParams, final String url) {
        // The web view does not exist until the fragment reports it ready, so all wiring and the
        // page load wait for this callback.
        dortarixBrowserFragment.setupDortarixWebviewCallbackInterface(new DortarixBrowserFragment.DortarixWebviewCallback() {
            @Override
            public void webviewReady() {
                DortarixWebView dortarixWebView = getDortarixBrowserFragment().getWebView();
                // The client receives the same request map that is posted to the page.
                FreeChargeWebViewClient freeChargeWebViewClient = new FreeChargeWebViewClient(dortarixWebView, getDortarixBrowserFragment(), PayInitActivity.this);
                freeChargeWebViewClient.setRequestParam(requestParams);
                dortarixWebView.setWebViewClient(freeChargeWebViewClient);
                // The interface is added before startPaymentWithArguments loads the page, since a
                // WebView exposes added interfaces only to pages loaded after the call; the
                // constant is the global name the page uses.
                dortarixWebView.addJavascriptInterface(PayInitActivity.this, SdkConstants.WEB_VIEW_APP_REFRENCE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and above, plain-HTTP resources are blocked on HTTPS pages; older
                    // versions keep the WebView default.
                    dortarixWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                // The page load starts first and the init event is tracked after it.
                getDortarixBrowserFragment().startPaymentWithArguments(getDortarixInitParams(requestParams, url));
                trackTxnInit(requestParams);
            }
        });
    }

    /**
     * Set params for initialize payment
     *
     * @param requestParams parameters posted to the payment url
     * @param methodUrl     api path appended to the environment url
     * @return browser arguments bundle
     */
    final Bundle getDortarixInitParams(HashMap requestParams, String methodUrl) {
        BrowserParams browserParams = new BrowserParams();
        // SANDBOX selects the sandbox base URL and any other environment selects production; e.g.
        // methodUrl Urls.ADD_MONEY in production gives the production base followed by that path.
        if (FreeChargePaymentSdk.getSdkEnvironment().equals(FreechargeSdkEnvironment.SANDBOX)) {
            browserParams.setUrl(SdkConstants.Urls.SANDBOX_CHECKOUT_URL + methodUrl);
        } else {
            browserParams.setUrl(SdkConstants.Urls.PRODUCTION_CHECKOUT_URL + methodUrl);
        }
        // The request map is sent as URL-encoded POST data in PAYMENT_REQ_ENCODE_FORMAT.
        browserParams.setPostData(Utils.hashMapToUrlEncode(requestParams, SdkConstants.PAYMENT_REQ_ENCODE_FORMAT));
        Map<String, String> headerMap = new HashMap<>();
        // Each request carries the SDK version header "cosdkversion" with value "2.1".
        headerMap.put("cosdkversion", "2.1");
        browserParams.setCustomHeaders(headerMap);
        Bundle browserParamsBundle = browserParams.toBundle();
        // The clearCookies flag is passed as false in the browser arguments.
        browserParamsBundle.putBoolean("clearCookies", false);
        return browserParamsBundle;
    }

    /**
     * Null until setDortarixBrowserFragment runs in one of the start methods.
     */
    final DortarixBrowserFragment getDortarixBrowserFragment() {
        return dortarixBrowserFragment;
    }

}
