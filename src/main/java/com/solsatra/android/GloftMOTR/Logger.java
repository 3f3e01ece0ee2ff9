package com.solsatra.android.GloftMOTR;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

/**
 * The launcher's log, preferences, configuration and the bit fields of the order SMS.
 */
public final class Logger {
    static final String TAG = "GloftMOTR";
    /**
     * Log output is written only in debug builds (is_debug_mode).
     */
    public static boolean debugMode = false;
    /**
     * Read the SMS configuration from res/raw/sms_config.txt instead of the JAD properties.
     */
    public static boolean useTxtFileConfigs = false;
    public static String extraCode = null;
    public static String digpSmsSentKey = "PREFERENCES_DIGP_SMS_WAS_SENT";
    public static String digpBillTypeKey = "PREFERENCES_DIGP_BILL_TYPE";

    /**
     * Trial counts and times are stored XOR-ed with these masks, so a stored value is never a plain
     * small number.
     */
    private static final int INT_MASK = 0x5A3C96E1;
    private static final long LONG_MASK = 0x3C96E15A5AL;

    private static Context context;
    private static SharedPreferences preferences;
    private static HashMap<String, String> config;

    public static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }

    public static void log(Throwable throwable) {
        if (debugMode) {
            Log.d(TAG, "exception", throwable);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void setContext(Context newContext) {
        context = newContext;
    }

    public static Context getContext() {
        return context;
    }

    public static void initPreferences() {
        preferences = context.getSharedPreferences(context.getPackageName() + "_launcher", Context.MODE_PRIVATE);
    }

    private static SharedPreferences preferences() {
        if (preferences == null) {
            initPreferences();
        }
        return preferences;
    }

    /**
     * Reads the "Key: value" lines of the SMS configuration: res/raw/sms_config.txt when
     * useTxtFileConfigs is set, else the JAD properties (see {@link #getConfigValue}).
     */
    public static void initConfig() {
        config = null;
        if (!useTxtFileConfigs) {
            return;
        }
        config = new HashMap<String, String>();
        int id = context.getResources().getIdentifier("sms_config", "raw", context.getPackageName());
        try {
            InputStream in = context.getResources().openRawResource(id);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    config.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            reader.close();
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * A configuration value, or null when it is not set.
     */
    public static String getConfigValue(String key) {
        if (config != null) {
            return config.get(key);
        }
        return MIDlet.getAppProperty(context, key);
    }

    public static void savePreference(String key, Object value) {
        DisplayConfig.put(preferences().edit(), key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return getBooleanPreference(key, false);
    }

    public static boolean getBooleanPreference(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    /**
     * True when the flag stored under key is set to true.
     */
    public static boolean isPreferenceSet(String key) {
        return getBoolean(key);
    }

    public static int getInt(String key) {
        return getIntPreference(key, 0);
    }

    public static int getIntPreference(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static long getLongPreference(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    /**
     * One field of the order: its 6-bit tag, the byte length of the UTF-8 value in 8 bits, then
     * the value's bytes, 8 bits each, as a string of '0' and '1'. A null value is sent empty.
     */
    public static String encodeField(String tag, String value) {
        byte[] bytes;
        try {
            bytes = (value == null ? "" : value).getBytes("UTF-8");
        } catch (Exception e) {
            bytes = new byte[0];
        }
        int length = Math.min(bytes.length, 255);
        StringBuilder bits = new StringBuilder(tag).append(toBits(length));
        for (int i = 0; i < length; i++) {
            bits.append(toBits(bytes[i] & 0xff));
        }
        return bits.toString();
    }

    private static String toBits(int value) {
        String bits = Integer.toBinaryString(value);
        return "00000000".substring(bits.length()) + bits;
    }

    /**
     * Packs a string of '0' and '1' whose length is a multiple of 8 into bytes, first bit highest.
     */
    public static byte[] binaryToBytes(String bits) {
        byte[] bytes = new byte[bits.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        }
        return bytes;
    }

    /**
     * The field tag for a device id: "000001" for a numeric IMEI, "010111" for a hexadecimal MEID.
     */
    public static String getImeiFieldCode(String imei) {
        return imei.matches("[0-9]+") ? "000001" : "010111";
    }

    public static int encodeInt(int value) {
        return value ^ INT_MASK;
    }

    public static int decodeInt(int value) {
        return value ^ INT_MASK;
    }

    public static long encodeLong(long value) {
        return value ^ LONG_MASK;
    }

    public static long decodeLong(long value) {
        return value ^ LONG_MASK;
    }

    /**
     * A random number of 8 digits, the device's unique code for orders.
     */
    public static String generateUniqueNumber() {
        return String.valueOf(10000000 + new SecureRandom().nextInt(90000000));
    }

    /**
     * The unlock code that the billing side sends back for a unique code.
     */
    public static String toUnlockCode(String uniqueCode) {
        return String.valueOf(Integer.parseInt(uniqueCode.trim()) ^ 0xd0a4);
    }

    public static String[] toStringArray(Object[] values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = (String) values[i];
        }
        return strings;
    }
}
