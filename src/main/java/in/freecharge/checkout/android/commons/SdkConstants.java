package in.freecharge.checkout.android.commons;

/**
 * Shared SDK constants.
 */
public interface SdkConstants {

    String HTTP_START = "http";
    int READ_SMS_REQUEST_CODE = 1;
    String SUCCESS_CODE = "E000";
    String SUCCESS_STATUS = "COMPLETED";
    String PAYMENT_OTP_BROAD_CAST_ACTION = "FCHRGE_OTP_ACTION";
    String FCHRGE_OTP = "FCHRGE_OTP";
    String ADD_MONEY_REQ_PARAM_NAME = "FC_ADD_MONEY_REQUEST";
    String PAYMENT_REQ_PARAM_NAME = "FC_PAYMENT_REQUEST";
    String LOG_TAG = "examplepaypaymentsdk";
    /**
     * SharedPreferences file name; the last accepted config JSON is stored in it under SDK_CONFIG.
     */
    String SDK_CONFIG_FILE_NAME = "FC_MERCHANT_SDK_CONFIG";
    String SDK_CONFIG = "FC_SDK_CONFIG";
    String PAYMENT_REQ_ENCODE_FORMAT = "UTF-8";
    String WEB_VIEW_APP_REFRENCE = "fcMerchantSDK";
    int RETRY_COUNT = 5;

}
