package com.solsatra.android.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

/**
 * The wrapper's shared device and context utilities ("Utils" in the logs). The launcher reaches the
 * same class as {@link WrapperUtils}.
 */
public class DisplayConfig {
    /**
     * The screen sizes this build holds; each engine hook runs only for the sizes listed here.
     */
    public static String resolutions = "800x480";
    public static String screenModes = resolutions;

    private static Context context;
    private static ViewGroup bannerContainer;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Activity activity) {
        context = activity;
    }

    /**
     * The view that the game's activity reserves for the banner ad.
     */
    public static ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public static void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    /**
     * Two-letter language of the current configuration, lower case.
     */
    public static String getLanguage() {
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        return locale.getLanguage().toLowerCase(Locale.ROOT);
    }

    /**
     * Regions whose rules forbid forcing the interface language: none in this build.
     */
    public static boolean isRegionRestricted() {
        return false;
    }

    private static SharedPreferences preferences(String pkg) {
        return context.getSharedPreferences(pkg, Context.MODE_PRIVATE);
    }

    /**
     * Stores a Boolean, Integer, Long or String value in the package's preferences.
     */
    public static void putValue(String key, Object value, String pkg) {
        put(preferences(pkg).edit(), key, value).commit();
    }

    /**
     * Puts a Boolean, Integer, Long or String (any other value as its text) into an editor.
     */
    public static SharedPreferences.Editor put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        return editor;
    }

    public static boolean readBoolean(String key, boolean defaultValue, String pkg) {
        return preferences(pkg).getBoolean(key, defaultValue);
    }

    /**
     * Opens a packaged resource by its J2ME-style name ("/name" or "name"): from the app's assets,
     * else from the class path. Null when neither holds it.
     */
    public static InputStream getResourceAsStream(String name) {
        String path = name.startsWith("/") ? name.substring(1) : name;
        if (context != null) {
            try {
                return context.getAssets().open(path);
            } catch (Exception e) {
                // not in the assets: try the class path
            }
        }
        return DisplayConfig.class.getClassLoader().getResourceAsStream(path);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * The advertising id needs Google Play services, which this build does not ship.
     */
    public static String getGoogleAdId() {
        return "";
    }

    public static boolean isGoogleOptOut() {
        return true;
    }

    /**
     * 0 when a last known location may be read, else 1. This build asks for no location permission.
     */
    public static int getLocationStatus() {
        return 1;
    }

    public static double getGpsLatitude() {
        return 0;
    }

    public static double getGpsLongitude() {
        return 0;
    }

    public static float getGpsAccuracy() {
        return 0;
    }

    /**
     * Connections are opened per request and closed by their users; nothing is held here.
     */
    public static void releaseNetwork() {
    }

    public static void deleteRecursive(String path) {
        deleteRecursive(new File(path));
    }

    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
