package in.freecharge.checkout.android.pay.internal;

/**
 * The calls the payment page makes on window.fcMerchantSDK.
 */
public interface CheckOutPaymentWebInterFace {
    String getSdkConfig();

    void setTransactionResponse(String responseData);

    String demandOtp();

    String doSocialLogin(String request);

    void trackEvent(String eventName);
}
