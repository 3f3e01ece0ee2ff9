package com.solsatra.android.GloftMOTR;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the launcher's chosen language to its resources.
 */
public final class LocaleUtils {
    private static Context context;

    public static LocaleUtils create(Context newContext) {
        context = newContext;
        return new LocaleUtils();
    }

    public static Locale getLocale() {
        Context current = context != null ? context : Logger.getContext();
        return current.getResources().getConfiguration().locale;
    }

    /**
     * Switches the resources to a language ("EN", "fr", ...).
     */
    public static void setLanguage(String language) {
        Context current = Start.instance != null ? Start.instance : context;
        Locale locale = new Locale(language.toLowerCase(Locale.ROOT));
        Locale.setDefault(locale);
        Resources resources = current.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Applies the chosen language again, after the system changed the configuration.
     */
    public static void applyLocale() {
        if (SMSModel.selectedLanguage != null && SMSModel.selectedLanguage.length() > 0) {
            setLanguage(SMSModel.selectedLanguage);
        }
    }

    /**
     * Makes the next texts read come from the chosen language.
     */
    public static void reloadStrings() {
        applyLocale();
    }
}
