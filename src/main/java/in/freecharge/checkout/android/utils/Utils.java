/*
 * Static helpers for the SDK: a connectivity check, a JSON text of SDK and device settings, form
 * encoding of a parameter map, and flattening of a JSON object into a map of strings.
 */
package in.freecharge.checkout.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import in.freecharge.checkout.android.commons.SdkConstants;
import in.freecharge.checkout.android.config.SdkConfig;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static String TAG = "UTILS";

    /**
     * All three branches return true for an active network that is connected or connecting, so the
     * result is true for any network type. It is false when there is no active network or that
     * network is down. If querying the service throws, the method logs and returns true.
     */
    public static boolean checkConnection(Context context)
    {
        try {
            ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            if (networkInfo!=null && networkInfo.getType()==ConnectivityManager.TYPE_WIFI && networkInfo.isConnectedOrConnecting()) {
                return true;
            }
            else if(networkInfo!=null && networkInfo.getType()==ConnectivityManager.TYPE_MOBILE && networkInfo.isConnectedOrConnecting()){
                return true;
            }
            else if(networkInfo!=null && networkInfo.isConnectedOrConnecting()){
                return true;
            }
            else
                return false;

        } catch (Exception e) {
            FreechargeSdkLogs.e(TAG, e.getMessage());
            return  true;
        }

    }

    public static String getSdkConfig()
    {
        JSONObject sdkConfigjson = new JSONObject();

        try {
            sdkConfigjson.put(SdkConstants.jsonKeys.IS_SDK, true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                sdkConfigjson.put(SdkConstants.jsonKeys.IS_PROMISE_REQRD, true);
            }else{
                sdkConfigjson.put(SdkConstants.jsonKeys.IS_PROMISE_REQRD, false);
            }
            sdkConfigjson.put(SdkConstants.jsonKeys.LOADER_TIMEOUT, SdkConfig.getLoaderTimeOut());
            sdkConfigjson.put(SdkConstants.jsonKeys.APP_VERSION, SdkConfig.getAppVersion());
            sdkConfigjson.put(SdkConstants.jsonKeys.DEVICE_ID, SdkConfig.getDeviceId());
        } catch (JSONException e) {
            FreechargeSdkLogs.d(TAG,e.getMessage());
        }
        return sdkConfigjson.toString();
    }


    /**
     * Each key and value is URL-encoded with the given charset and followed by '&', so {a=1, b=x
     * y} in UTF-8 gives "a=1&b=x+y&", ending with a separator. Pair order follows the HashMap's
     * iteration order, and keys and values must be Strings.
     */
    public static String hashMapToUrlEncode(HashMap params, String charset) {
        StringBuilder result = null;
        try {
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            result = new StringBuilder();

            while (it.hasNext()) {
                Map.Entry<String, String> pair = it.next();
                result.append(URLEncoder.encode(pair.getKey(), charset));
                result.append("=");
                result.append(URLEncoder.encode(pair.getValue(), charset));
                result.append("&");
            }
        } catch (Exception e) {
            FreechargeSdkLogs.e(TAG,e.getMessage());
        }

        return result.toString();
    }

    public static HashMap jsonToHashMap(String jsonText) throws JSONException {
        HashMap<String, String> copyMap = new HashMap();
        // A missing text, such as a response that the page never set, gives an empty map.
        if (jsonText == null)
            return copyMap;
            JSONObject jObject = new JSONObject(jsonText);
        Iterator<String> keys = jObject.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers, booleans and nested objects or arrays into text, so a value
            // 5 becomes "5" and a nested object becomes its JSON text.
            copyMap.put(key, jObject.optString(key));
        }
        return copyMap;
    }

}
