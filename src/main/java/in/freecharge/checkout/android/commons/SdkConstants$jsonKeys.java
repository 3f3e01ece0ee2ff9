package in.freecharge.checkout.android.commons;

/**
 * JSON field names used in requests, responses and the config payload.
 */
public interface SdkConstants$jsonKeys {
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
        /**
         * Config fields sit inside the object under "data"; SdkConfig reads no other top-level
         * key.
         */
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
