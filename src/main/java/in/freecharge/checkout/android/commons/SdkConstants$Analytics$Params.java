package in.freecharge.checkout.android.commons;

/**
 * Field names for analytics payloads; changing a string changes the key the server receives.
 */
public interface SdkConstants$Analytics$Params {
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
            /**
             * These NETWORK_* entries are network-type values rather than field names.
             */
            String NETWORK_DEFAULT="NO_NETWORK";
            String NETWORK_WIFI="WIFI";
            String NETWORK_CELLULAR="CELLULAR";
            String SDK_ERROR_LOCAL_MSG="SDK_ERROR_LOCAL_MSG";
            String SDK_ERROR_STACK_TRACE="SDK_ERROR_STACK_TRACE";

        }
