/*
 * Holds the SDK's remotely controlled settings in static fields whose accessors lock on the class,
 * along with helpers for the app version and device id. initialiseConfig first applies the
 * configuration JSON cached in SharedPreferences, so the fetch that follows sends the cached
 * configVersion, then starts ConfigIntializer; when the fetched JSON arrives, setSdkConfig applies
 * it and caches it only if it parsed. Until any config is applied, the field defaults are used.
 */
package in.freecharge.checkout.android.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.SdkConstants;
import in.freecharge.checkout.android.utils.FreechargeSdkLogs;
import in.freecharge.checkout.android.utils.SdkAnalytics.AnalyticsCollateralData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {
    /**
     * Defaults here match the fallbacks used in initConfigParams: all three switches on, version
     * 0, loader timeout 30.
     */
    private static Boolean locationSwitch = true;
    private static Boolean logsSwitch = true;
    private static Boolean analyticsSwitch = true;
    private static List checkListedApplications = null;
    private static int sdkConfigVersion = 0;
    private static int loaderTimeOut = 30;
    private static String TAG = "SDKCONFIG";

    public synchronized static Boolean getAnalyticsSwitch() {
        return analyticsSwitch;
    }

    public synchronized static void setAnalyticsSwitch(Boolean analytics) {
        analyticsSwitch = analytics;
    }

    /**
     * Returns the host app's versionName, or null when the package lookup throws
     * NameNotFoundException.
     */
    public static String getAppVersion() {

        PackageInfo pInfo = null;
        String version = null;
        try {
            pInfo = FreeChargePaymentSdk.getContext().getPackageManager()
                    .getPackageInfo(
                            FreeChargePaymentSdk.getContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            FreechargeSdkLogs.e(TAG, e.getMessage());

        }
        return version;
    }

    public synchronized static List getCheckListedApplications() {
        return checkListedApplications;
    }

    public synchronized static void setCheckListedApplications(
            List checkListedApplications) {
        SdkConfig.checkListedApplications = checkListedApplications;
    }


    /**
     * Reads Settings.Secure.ANDROID_ID through the SDK context's content resolver.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(FreeChargePaymentSdk.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    public synchronized static int getLoaderTimeOut() {
        return loaderTimeOut;
    }

    public synchronized static void setLoaderTimeOut(int loaderTimeOut) {
        SdkConfig.loaderTimeOut = loaderTimeOut;
    }

    public synchronized static Boolean getLocationSwitch() {
        return locationSwitch;
    }

    public synchronized static void setLocationSwitch(Boolean locationAv) {
        locationSwitch = locationAv;
    }


    public synchronized static Boolean getLogsSwitch() {
        return logsSwitch;
    }

    public synchronized static void setLogsSwitch(Boolean logs) {
        logsSwitch = logs;
    }

    public synchronized static int getSdkConfigVersion() {
        return sdkConfigVersion;
    }

    public synchronized static void setSdkConfigVersion(int configVersion) {
        sdkConfigVersion = configVersion;
    }

    /**
     * Returns true only when configString is non-null, parses as JSON and contains a data object;
     * otherwise no field changes. Any key missing from data resets its field to the default rather
     * than keeping the prior value, e.g. {"data":{"logs":false,"configVersion":3}} sets logs off,
     * location and analytics on, version 3 and timeout 30.
     */
    private static boolean initConfigParams(String configString, Boolean isAnalyticCollateralReqd) {
        boolean isConfigInitialised = false;
        if (configString != null) {
            try {
                JSONObject configData = new JSONObject(configString);
                JSONObject jsonObject = configData.optJSONObject(SdkConstants.jsonKeys.SDK_CONFIG_DATA);
                if (jsonObject != null) {
                    setLocationSwitch(jsonObject.optBoolean(SdkConstants.jsonKeys.LOCATION, true));
                    setLogsSwitch(jsonObject.optBoolean(SdkConstants.jsonKeys.LOGS, true));
                    setAnalyticsSwitch(jsonObject.optBoolean(SdkConstants.jsonKeys.OMNITURE, true));
                    setSdkConfigVersion(jsonObject.optInt(SdkConstants.jsonKeys.SDK_CONFIG_VERSION, 0));
                    setLoaderTimeOut(jsonObject.optInt(SdkConstants.jsonKeys.LOADER_TIMEOUT, 30));
                    JSONArray checkListedApplication = jsonObject.optJSONArray(SdkConstants.jsonKeys.INSTALLED_APPLICATION_PACKAGES);
                    // The application list is replaced only when the array is present; without it
                    // the previous list, possibly null, remains.
                    if (checkListedApplication != null) {
                        List<String> packageNameList = new ArrayList<>();
                        for (int checkListedAppIndex = 0; checkListedAppIndex < checkListedApplication.length(); checkListedAppIndex++) {
                            packageNameList.add(checkListedApplication.optString(checkListedAppIndex));
                        }
                        setCheckListedApplications(packageNameList);
                    }
                    // Runs after the new values are stored, and only for fetched config;
                    // initialiseConfig calls init itself.
                    if (isAnalyticCollateralReqd) {
                        AnalyticsCollateralData.init();
                    }
                    isConfigInitialised = true;
                }
            } catch (JSONException exception) {
                FreechargeSdkLogs.e(TAG, exception.getMessage());
            }
        }
        return isConfigInitialised;
    }

    public static void initialiseConfig() {
        SharedPreferences sharedPreferences = FreeChargePaymentSdk.getContext().getSharedPreferences(SdkConstants.SDK_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // A missing cache entry gives null, which initConfigParams ignores, leaving the defaults.
        String configString = sharedPreferences.getString(SdkConstants.SDK_CONFIG, null);
        initConfigParams(configString, false);
        // Called here unconditionally, so it runs once at startup whether or not cached config
        // existed.
        AnalyticsCollateralData.init();
        // Must follow the cache load so the request URL carries the cached version rather than 0.
        new ConfigIntializer().initialize();
    }

    public static void setSdkConfig(String configString) {
        // Invalid or data-less JSON is neither applied nor stored, so the cache keeps the last
        // good configuration.
        if (initConfigParams(configString, true)) {
            SharedPreferences sharedPreferences = FreeChargePaymentSdk.getContext().getSharedPreferences(SdkConstants.SDK_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = sharedPreferences.edit();
            prefEditor.putString(SdkConstants.SDK_CONFIG, configString);
            // commit writes the preference synchronously on the calling thread.
            prefEditor.commit();
        }
    }
}
