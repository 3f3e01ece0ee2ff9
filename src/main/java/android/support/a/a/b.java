package android.support.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Support helpers.
 */
public final class b {
    /**
     * The app's default shared preferences.
     */
    public static SharedPreferences B(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
