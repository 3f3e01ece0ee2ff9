/*
 * Keeps loader state mostly in static fields shared by all instances: the current activity,
 * localized error texts, the cached WebView user agent, and the dismissed and cancelled flags. The
 * constructor applies any chosen locale, queues ShowProgressTask to open the progress dialog on
 * the UI thread, and reads the error strings. showErrorDialog queues DismissProgressTask when a
 * progress dialog exists. It then queues ShowErrorDialogTask only while the dismissed flag is
 * false.
 */
package com.solsatra.android.GloftMOTR;

import android.app.Activity;
import android.content.res.Configuration;
import android.webkit.WebView;

import java.util.Locale;

public final class ResourceLoader {
    public static Activity activity;
    public static long lastUpdateTime;
    public static int retryCount;
    public static int maxRetries;
    /**
     * Set by DismissFlagListener when the progress dialog is dismissed; this class never resets
     * it.
     */
    public static boolean dismissed = false;
    public static String ioErrorMessage = null;
    public static String exceptionMessage = null;
    public static String networkErrorMessage = null;
    public static boolean showProgress = true;
    public static boolean cancelled = false;
    public static String locale = null;
    /**
     * Built once on the UI thread by ShowProgressTask and reused, only to read its default
     * user-agent string into userAgent.
     */
    static WebView userAgentView = null;
    static String userAgent = null;
    String cacheDir = "";
    String lastUrl = "";
    /**
     * Assigned by ShowProgressTask on the UI thread, so it stays null until that task has run.
     */
    LoadingDialog progressDialog = null;
    
    ResourceLoader(Activity activity, boolean showDialog) {
        ResourceLoader.activity = activity;

        applyLocale();

        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts
        // it, so progressDialog may still be null when the constructor returns.
        ResourceLoader.activity.runOnUiThread(new ShowProgressTask(this));
        String temp = ResourceLoader.activity
                .getString(R.string.string_error_io_exception);
        ioErrorMessage = temp.equals("") ? ResourceLoader.activity
                .getString(R.string.string_error_io_exception) : temp;
        temp = ResourceLoader.activity.getString(R.string.string_error_exception);
        exceptionMessage = temp.equals("") ? ResourceLoader.activity
                .getString(R.string.string_error_exception) : temp;
        temp = ResourceLoader.activity.getString(R.string.string_network_error);
        networkErrorMessage = temp.equals("") ? ResourceLoader.activity
                .getString(R.string.string_network_error) : temp;
        if (ResourceLoader.activity.getString(R.string.string_downloading).equals("")) {
            ResourceLoader.activity.getString(R.string.string_downloading);
        }
        if (ResourceLoader.activity
                .getString(R.string.string_download_finish_dialog_successfull).equals("")) {
            ResourceLoader.activity
                    .getString(R.string.string_download_finish_dialog_successfull);
        }
        // Set to true at the end of every construction; ShowProgressTask passes this value to the
        // LoadingDialog it builds.
        showProgress = true;
    }

    /**
     * Does nothing while locale is null. Otherwise, e.g. with "fr", it makes new Locale("fr") the
     * JVM default and pushes a configuration carrying it into the base context's resources. It
     * needs activity to be set already, which the constructor does first.
     */
    public static void applyLocale() {
        if (locale != null) {
            Locale selected = new Locale(locale);
            Locale.setDefault(selected);
            Configuration config = new Configuration();
            config.locale = selected;
            ResourceLoader.activity.getBaseContext().getResources()
                    .updateConfiguration(config, null);
        }
    }

    /**
     * Both tasks go through runOnUiThread in this order, so whether they run at once or are
     * posted, the progress dialog is closed before the error dialog is built.
     */
    public final void showErrorDialog(FailureCallback callback) {
        if (activity != null && progressDialog != null)
            activity.runOnUiThread(new DismissProgressTask(this));
        if (!dismissed)
            activity.runOnUiThread(new ShowErrorDialogTask(this, callback));
    }
}
