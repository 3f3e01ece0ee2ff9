/*
 * Builds and sends analytics events. AnalyticsCollateralData.init gathers app, phone, location and
 * installed-app details into a map that is swapped in whole. Analytics.trackEvent merges that map,
 * a timestamp and the caller's properties into one JSON object and posts it through a
 * NetworkPusher with the PUSH_ANALYTICS task. The collateral map starts empty, so events sent
 * before init carry only the timestamp and the caller's properties.
 */
package in.freecharge.checkout.android.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.FreechargeSdkEnvironment;
import in.freecharge.checkout.android.commons.SdkConstants;
import in.freecharge.checkout.android.commons.SdkConstants.Analytics.FallbackValues;
import in.freecharge.checkout.android.commons.SdkConstants.Analytics.Params;
import in.freecharge.checkout.android.commons.SdkServiceRequest;
import in.freecharge.checkout.android.commons.SdkTasks;
import in.freecharge.checkout.android.config.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK analytics: each event, with the device and app data collected by AnalyticsCollateralData,
 * is posted as JSON to the checkout host's /logevent while the config's "omniture" switch is on.
 */
public class SdkAnalytics {
    private static final String TAG = "SdkAnalytics";

    public static class Analytics {
        /**
         * Created when the class loads, so getInstance needs no locking.
         */
        private static final Analytics instance = new Analytics();

        public static Analytics getInstance() {
            return instance;
        }

        public void trackEvent(Map properties) {
            // Nothing is built or sent while the analytics switch is off or while init has not
            // stored a context.
            if (!SdkConfig.getAnalyticsSwitch() || FreeChargePaymentSdk.getContext() == null) {
                return;
            }
            final String body;
            try {
                // Collateral data goes in first, then the timestamp, then the caller's properties,
                // so a caller key that matches a collateral or timestamp key overwrites it.
                JSONObject event = toJson(AnalyticsCollateralData.getData());
                event.put(Params.TIMESTAMP, System.currentTimeMillis());
                JSONObject given = toJson(properties);
                for (java.util.Iterator<String> keys = given.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    event.put(key, given.get(key));
                }
                body = event.toString();
            } catch (JSONException e) {
                FreechargeSdkLogs.e(TAG, e.getMessage());
                return;
            }
            SdkServiceRequest request = new SdkServiceRequest();
            request.setRequestMethod(SdkConstants.Urls.POST);
            // Only SANDBOX selects the sandbox host; any other environment, including the
            // PRODUCTION default, posts to the production checkout host, and the analytics path is
            // appended in both cases.
            request.setRequestUrl((FreeChargePaymentSdk.getSdkEnvironment() == FreechargeSdkEnvironment.SANDBOX ? SdkConstants.Urls.SANDBOX_CHECKOUT_URL : SdkConstants.Urls.PRODUCTION_CHECKOUT_URL) + SdkConstants.Urls.ANALYTICS_URL);
            request.setRequestTimeout(SdkConstants.Urls.REQUEST_TIME_OUT);
            request.setRequestHeaders(new String[]{"Content-Type"}, new String[]{"application/json; charset=utf-8"});
            request.setRequestParams(body);
            request.setTasks(SdkTasks.PUSH_ANALYTICS);
            // Delivery results are only logged; onSuccessRtnResponse stays empty because a
            // PUSH_ANALYTICS request reports through onSuccessRtnRequest.
            request.setNetworkHandler(new NetworkHandler() {
                @Override
                public void onFailed() {
                    FreechargeSdkLogs.e(TAG, "event not delivered");
                }

                @Override
                public void onSuccessRtnRequest(String request) {
                    FreechargeSdkLogs.d(TAG, "event delivered " + request);
                }

                @Override
                public void onSuccessRtnResponse(String response) {
                }
            });
            NetworkPusher pusher = new NetworkPusher();
            pusher.setSdkServiceRequest(request);
            pusher.start();
        }

        /** Maps become objects, arrays and lists become arrays, anything else its text. */
        static JSONObject toJson(Map map) throws JSONException {
            JSONObject json = new JSONObject();
            for (Object entry : map.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                json.put(String.valueOf(e.getKey()), toJsonValue(e.getValue()));
            }
            return json;
        }

        private static Object toJsonValue(Object value) throws JSONException {
            // Null maps to JSONObject.NULL because putting a plain null into an Android JSONObject
            // removes the key instead of storing it.
            if (value == null) {
                return JSONObject.NULL;
            } else if (value instanceof Map) {
                return toJson((Map) value);
            } else if (value instanceof Object[] || value instanceof List) {
                JSONArray array = new JSONArray();
                // Lists are turned into arrays first so both kinds share one loop, and each item
                // is converted recursively, so a list of maps becomes an array of objects.
                for (Object item : value instanceof List ? ((List) value).toArray() : (Object[]) value) {
                    array.put(toJsonValue(item));
                }
                return array;
            } else if (value instanceof Boolean || value instanceof Number) {
                return value;
            }
            return String.valueOf(value);
        }
    }

    /**
     * The device and app details sent with every event, gathered again at each config init.
     */
    public static class AnalyticsCollateralData {
        /**
         * init replaces the map as a whole instead of editing it, so a reader never sees one half
         * filled; getData and the swap both lock on the class.
         */
        private static Map<String, Object> data = new HashMap<>();

        static synchronized Map<String, Object> getData() {
            return data;
        }

        public static void init() {
            // Needs init to have stored a context; with none, getPackageName throws.
            Context context = FreeChargePaymentSdk.getContext();
            Map<String, Object> collected = new HashMap<>();
            Map<String, Object> app = new HashMap<>();
            app.put(Params.APP_NAME, context.getPackageName());
            app.put(Params.APP_VERSION, SdkConfig.getAppVersion());
            app.put(Params.SDK_VERSION, "2.1");
            collected.put(Params.APP_DETAILS, app);
            Map<String, Object> phone = new HashMap<>();
            phone.put(Params.DEVICE_NAME, Build.MANUFACTURER + " " + Build.MODEL);
            phone.put(Params.OS, "Android " + Build.VERSION.RELEASE);
            phone.put(Params.ANDROID_ID, SdkConfig.getDeviceId());
            // The IMSI is never read; the fallback constant is sent in its place.
            phone.put(Params.DEVICE_IMSI, FallbackValues.PHONE_IMSI_NOT_FOUND);
            phone.put(Params.NETWORK_STATE, networkState(context));
            collected.put(Params.PHONE, phone);
            collected.put(Params.LOCATION, location(context));
            collected.put(Params.APP_LISTS, checkListedApps(context));
            // The new map is built outside the lock and only the assignment is guarded, so getData
            // waits for the swap alone, not for the permission and package lookups.
            synchronized (AnalyticsCollateralData.class) {
                data = collected;
            }
        }

        private static String networkState(Context context) {
            // Without ACCESS_NETWORK_STATE the connectivity service is not queried and a fallback
            // string is sent instead.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                return FallbackValues.NETWORK_PERMISSION_NOT_FOUND;
            }
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return Params.NETWORK_DEFAULT;
            }
            // Any connected type other than Wi-Fi, such as ethernet, is reported as cellular.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? Params.NETWORK_WIFI : Params.NETWORK_CELLULAR;
        }

        private static String location(Context context) {
            // The config switch is checked before the permission, so with location off no
            // permission check happens; the same LOCATION_NOT_ENABLED value is sent when no last
            // fix exists.
            if (!SdkConfig.getLocationSwitch()) {
                return FallbackValues.LOCATION_NOT_ENABLED;
            }
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return FallbackValues.LOCATION_PERMISSION_NOT_FOUND;
            }
            // Reads only the passive provider's cached fix and asks for no new location; a fix at
            // 12.97, 77.59 is sent as the string "12.97,77.59".
            Location last = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            return last == null ? FallbackValues.LOCATION_NOT_ENABLED : last.getLatitude() + "," + last.getLongitude();
        }

        /**
         * Returns a list of the configured package names found on the device, or a fallback string
         * when the config lists none or none is installed, so this JSON field is either an array
         * or a string.
         */
        private static Object checkListedApps(Context context) {
            List listed = SdkConfig.getCheckListedApplications();
            if (listed == null || listed.isEmpty()) {
                return FallbackValues.NO_APPS_IN_CONFIG;
            }
            List<String> installed = new ArrayList<>();
            for (Object name : listed) {
                try {
                    // A NameNotFoundException from getPackageInfo means the package is absent; a
                    // name is added only when the call returns normally.
                    context.getPackageManager().getPackageInfo(String.valueOf(name), 0);
                    installed.add(String.valueOf(name));
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed
                }
            }
            return installed.isEmpty() ? FallbackValues.NO_APPS_IN_DEVICE : installed;
        }
    }
}
