/*
 * Static entry point that holds the SDK's process-wide state. init stores the application context
 * and environment, and each start method validates its request, remembers its callback and payment
 * mode, then launches PayInitActivity with the request map as an extra. The static getters and
 * setters let other SDK classes read that state and reset it between flows. init must run before
 * either start method, or checkStart rejects the request with FC_ERR_SDK001.
 */
package in.freecharge.checkout.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import in.freecharge.checkout.android.commons.FreechargeSdkEnvironment;
import in.freecharge.checkout.android.commons.SdkConstants;
import in.freecharge.checkout.android.commons.SdkConstants.Analytics.Actions;
import in.freecharge.checkout.android.commons.SdkConstants.Analytics.Params;
import in.freecharge.checkout.android.commons.SdkErrorCodes;
import in.freecharge.checkout.android.config.PaymentMode;
import in.freecharge.checkout.android.config.SdkConfig;
import in.freecharge.checkout.android.exception.FreechargeSdkException;
import in.freecharge.checkout.android.handler.FreeChargeAddMoneyCallback;
import in.freecharge.checkout.android.handler.FreeChargePaymentCallback;
import in.freecharge.checkout.android.pay.PayInitActivity;
import in.freecharge.checkout.android.utils.FreechargeSdkCrashlytics;
import in.freecharge.checkout.android.utils.FreechargeSdkLogs;
import in.freecharge.checkout.android.utils.RequestParamsVerifier;
import in.freecharge.checkout.android.utils.SdkAnalytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the checkout SDK: init once, then start a checkout or an add-money flow. The request
 * is checked first; a bad one reaches the callback's onErrorOccurred and starts nothing. One flow
 * runs at a time: PayInitActivity clears the callbacks and end URLs when it ends.
 */
public class FreeChargePaymentSdk {
    private static final String TAG = "FreeChargePaymentSdk";
    private static Context context;
    /**
     * Defaults to PRODUCTION, so anything that reads the environment before init, such as the
     * analytics URL choice, gets the production host.
     */
    private static FreechargeSdkEnvironment sdkEnvironment = FreechargeSdkEnvironment.PRODUCTION;
    private static PaymentMode paymentMode;
    private static String[] endUrls;
    private static FreeChargePaymentCallback freeChargePaymentCallback;
    private static FreeChargeAddMoneyCallback freeChargeAddMoneyCallback;

    /**
     * Keeps the application context, installs the SDK crash reporter, loads the cached config and
     * fetches the server's.
     */
    public static void init(Context appContext, FreechargeSdkEnvironment environment) {
        // Only the application context is kept, so the static field does not hold on to a
        // passed-in activity; a null appContext throws here.
        context = appContext.getApplicationContext();
        sdkEnvironment = environment;
        // The instanceof check stops a repeated init from installing a second
        // FreechargeSdkCrashlytics; any other default handler is replaced by a new one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof FreechargeSdkCrashlytics)) {
            Thread.setDefaultUncaughtExceptionHandler(new FreechargeSdkCrashlytics(context));
        }
        // trackEvent below reads SdkConfig's analytics switch and the context stored above, so it
        // has to run after both.
        SdkConfig.initialiseConfig();
        Map<String, Object> event = new HashMap<>();
        event.put(Params.EVENT, Actions.SDK_INIT);
        Analytics.getInstance().trackEvent(event);
    }

    public static void startSafePayment(Activity activity, HashMap<String, String> requestParams, FreeChargePaymentCallback callback) {
        // A null callback cannot be told about the error, so it is only logged, and only while the
        // logs switch is on, and nothing starts.
        if (callback == null) {
            FreechargeSdkLogs.e(TAG, SdkErrorCodes.FC_ERR_SDK003.name() + " " + SdkErrorCodes.FC_ERR_SDK003.getErrorMessage());
            return;
        }
        try {
            // The null checks run before content validation; any FreechargeSdkException goes to
            // the callback and leaves the stored callback and mode as they were.
            checkStart(activity, requestParams);
            RequestParamsVerifier.inValidateCheckoutPaymentRequest(requestParams);
        } catch (FreechargeSdkException e) {
            callback.onErrorOccurred(e);
            return;
        }
        // The callback and mode are stored only after validation passes and before the activity
        // starts, so they are in place when PayInitActivity runs.
        freeChargePaymentCallback = callback;
        paymentMode = PaymentMode.CHECKOUT;
        // The request map travels as a Serializable extra under PAYMENT_REQ_PARAM_NAME, while add
        // money uses ADD_MONEY_REQ_PARAM_NAME.
        activity.startActivity(new Intent(activity, PayInitActivity.class).putExtra(SdkConstants.PAYMENT_REQ_PARAM_NAME, requestParams));
    }

    /**
     * Same steps as startSafePayment, but with FC_ERR_SDK015 for a missing callback, the add-money
     * validator and ADD_MONEY mode.
     */
    public static void startAddMoney(Activity activity, HashMap<String, String> requestParams, FreeChargeAddMoneyCallback callback) {
        if (callback == null) {
            FreechargeSdkLogs.e(TAG, SdkErrorCodes.FC_ERR_SDK015.name() + " " + SdkErrorCodes.FC_ERR_SDK015.getErrorMessage());
            return;
        }
        try {
            checkStart(activity, requestParams);
            RequestParamsVerifier.inValidateAddMoneyPaymentRequest(requestParams);
        } catch (FreechargeSdkException e) {
            callback.onErrorOccurred(e);
            return;
        }
        freeChargeAddMoneyCallback = callback;
        paymentMode = PaymentMode.ADD_MONEY;
        activity.startActivity(new Intent(activity, PayInitActivity.class).putExtra(SdkConstants.ADD_MONEY_REQ_PARAM_NAME, requestParams));
    }

    /**
     * The checks run in the order context, activity, request map, so a missing init is reported as
     * FC_ERR_SDK001 even when the other arguments are null too.
     */
    private static void checkStart(Activity activity, Map requestParams) throws FreechargeSdkException {
        if (context == null) {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK001.name(), SdkErrorCodes.FC_ERR_SDK001.getErrorMessage());
        }
        if (activity == null) {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK002.name(), SdkErrorCodes.FC_ERR_SDK002.getErrorMessage());
        }
        if (requestParams == null) {
            throw new FreechargeSdkException(SdkErrorCodes.FC_ERR_SDK004.name(), SdkErrorCodes.FC_ERR_SDK004.getErrorMessage());
        }
    }

    public static Context getContext() {
        return context;
    }

    public static FreechargeSdkEnvironment getSdkEnvironment() {
        return sdkEnvironment;
    }

    public static PaymentMode getPaymentMode() {
        return paymentMode;
    }

    public static String[] getEndUrls() {
        return endUrls;
    }

    /**
     * The array is stored by reference, not copied.
     */
    public static void setEndUrls(String[] urls) {
        endUrls = urls;
    }

    public static FreeChargePaymentCallback getFreeChargePaymentCallback() {
        return freeChargePaymentCallback;
    }

    public static void setFreeChargePaymentCallback(FreeChargePaymentCallback callback) {
        freeChargePaymentCallback = callback;
    }

    public static FreeChargeAddMoneyCallback getFreeChargeAddMoneyCallback() {
        return freeChargeAddMoneyCallback;
    }

    public static void setFreeChargeAddMoneyCallback(FreeChargeAddMoneyCallback callback) {
        freeChargeAddMoneyCallback = callback;
    }
}
