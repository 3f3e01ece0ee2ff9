package in.freecharge.checkout.android.commons;

/**
 * Placeholder values recorded in analytics when permission, location or installed-app data cannot
 * be read.
 */
public interface SdkConstants$Analytics$FallbackValues {
            String LOCATION_NOT_ENABLED="LOCATION_NOT_ENABLED";
            String NO_APPS_IN_DEVICE="NONE_OF_THE_CONFIG_APPS_INSTALLED";
            String NO_APPS_IN_CONFIG="NO_INSTALLED_APP_FOUND_IN_CONFIG";
            String PHONE_IMSI_NOT_FOUND="PHONE_IMSI_NOT_FOUND";
            String NETWORK_PERMISSION_NOT_FOUND="NETWORK_STATE_PERMISSION_NOT_FOUND";
            String LOCATION_PERMISSION_NOT_FOUND="MANIFEST_PERMISSION_NOT_AVAILABLE";
        }
