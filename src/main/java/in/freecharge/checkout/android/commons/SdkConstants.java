/*
 * Collects the SDK's shared constants: request parameter names, shared-preference names, analytics
 * event and field names, endpoint hosts and paths, and the JSON keys of the remote configuration.
 * Fields of an interface are implicitly public static final, so each value is fixed once the
 * interface is loaded. SdkConfig reads the config keys and preference names here, and
 * ConfigIntializer builds its request URL from the Urls group.
 */
package in.freecharge.checkout.android.commons;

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
     * SharedPreferences file and key under which SdkConfig stores the raw configuration JSON that
     * last parsed successfully, and from which it reads that JSON back at startup.
     */
    String SDK_CONFIG_FILE_NAME = "FC_MERCHANT_SDK_CONFIG";
    String SDK_CONFIG = "FC_SDK_CONFIG";
    String PAYMENT_REQ_ENCODE_FORMAT = "UTF-8";
    String WEB_VIEW_APP_REFRENCE = "fcMerchantSDK";
    int RETRY_COUNT = 5;

    /**
     * Analytics constants: event names, fallback values and payload field names.
     */
    interface Analytics {

        interface Actions {
            String SDK_INIT="SDK_INITIALISED";
            String TXN_INIT="TRANSACTION_INITIATED";
            String TXN_ABORT="TRANSACTION_CANCELLED";
            String SDK_CRASH="SDK_CRASH";
            String TXN_STEPS="TRANSACTION_STEPS";
        }

        interface FallbackValues {
            String LOCATION_NOT_ENABLED="LOCATION_NOT_ENABLED";
            String NO_APPS_IN_DEVICE="NONE_OF_THE_CONFIG_APPS_INSTALLED";
            String NO_APPS_IN_CONFIG="NO_INSTALLED_APP_FOUND_IN_CONFIG";
            String PHONE_IMSI_NOT_FOUND="PHONE_IMSI_NOT_FOUND";
            String NETWORK_PERMISSION_NOT_FOUND="NETWORK_STATE_PERMISSION_NOT_FOUND";
            String LOCATION_PERMISSION_NOT_FOUND="MANIFEST_PERMISSION_NOT_AVAILABLE";
        }

        interface Params {
            String DEVICE_NAME = "DEVICE_NAME";
            String NETWORK_STATE = "NETWORK_STATE";
            String DEVICE_AVAILABLE_RAM = "DEVICE_AVAILABLE_RAM";
            String DEVICE_TOTAL_RAM = "DEVICE_TOTAL_RAM";
            String DEVICE_THRESHOLD = "DEVICE_THRESHOLD";
            String EVENT = "EVENT";
            String DEVICE_IMSI = "IMSI";
            String ANDROID_ID = "ANDROID_ID";
            String APP_LISTS = "APPLICATIONS_INSTALLED";
            String LOCATION = "LAST_KNOWN_LOCATION";
            String DEVICE_IMEI = "IMEI";
            String TIMESTAMP = "TIMESTAMP";
            String TRANSACTION_TYPE="TRANSACTION_TYPE";
            String APP_NAME="APP_NAME";
            String APP_VERSION="APP_VERSION";
            String OS="OS";
            String SDK_VERSION="SDK_VERSION";
            String APP_DETAILS="APP_DETAILS";
            String DEVICE_MEMORY_DETAILS="DEVICE_MEMORY_DETAILS";
            String PHONE="DEVICE_DETAILS";
            String TXN_PARAM="TRANSACTION_INIT_PARAMS";
            String TXN_URLS="TRANSACTION_STEP_URL";
            String NETWORK_DEFAULT="NO_NETWORK";
            String NETWORK_WIFI="WIFI";
            String NETWORK_CELLULAR="CELLULAR";
            String SDK_ERROR_LOCAL_MSG="SDK_ERROR_LOCAL_MSG";
            String SDK_ERROR_STACK_TRACE="SDK_ERROR_STACK_TRACE";
        }
    }

    /**
     * Hosts and paths are joined by plain string concatenation, so each path begins with a slash
     * and neither default host ends with one.
     */
    interface Urls {
        /**
         * Base hosts; the paths below are appended to whichever one matches the SDK environment.
         * The system property fc.checkout.url, when set, stands for both (e.g. a loopback stand-in).
         */
        String PRODUCTION_CHECKOUT_URL = System.getProperty("fc.checkout.url", "https://checkout.examplepay.example");
        /**
         * Both hosts are read once, when Urls is initialised, so setting fc.checkout.url
         * afterwards does not change them; with the property unset each keeps its own default.
         */
        String SANDBOX_CHECKOUT_URL = System.getProperty("fc.checkout.url", "https://checkout-sandbox.examplepay.example");
        String INIT = "/api/v1/co/pay/init";
        /**
         * Ends in '=' so the caller appends the version number; with the default version 0 the
         * path becomes /configuration?configVersion=0.
         */
        String CONFIG_URL="/configuration?configVersion=";
        String ANALYTICS_URL="/logevent";
        /**
         * Passed to SdkServiceRequest.setRequestTimeout by the config fetch; the unit is whatever
         * that class applies.
         */
        int REQUEST_TIME_OUT = 8000;
        String POST = "POST";
        String GET = "GET";
        String ADD_MONEY = "/api/v1/co/oauth/wallet/add";
    }

    /**
     * Keys of JSON objects; SdkConfig reads configVersion, loaderTimeOut, location, logs, omniture
     * and installedApplicationPackages from the object found under data in the configuration
     * response.
     */
    interface jsonKeys {
        String STATUS = "status";
        String CALL_BACK_URL="callbackUrl";
        String CHANNEL="channel";
        String S_URL = "surl";
        String F_URL = "furl";
        String CHECK_SUM = "checksum";
        String ERROR_CODE = "errorCode";
        String INSTALLED_APPLICATION_PACKAGES = "installedApplicationPackages";
        String OMNITURE = "omniture";
        String LOCATION = "location";
        String LOGS = "logs";
        String LOADER_TIMEOUT = "loaderTimeOut";
        String SDK_CONFIG_VERSION = "configVersion";
        String SDK_CONFIG_DATA="data";
        String LOGIN_TOKEN = "loginToken";
        String MERCHANT_ID="merchantId";
        String MERCHANT_TXN_ID="merchantTxnId";
        String AMOUNT="amount";
        String IS_SDK="sdkMode";
        String DEVICE_ID="deviceId";
        String APP_VERSION="appVersion";
        String IS_PROMISE_REQRD = "isPromiseRequired";
    }
}
