package com.solsatra.android.GloftMOTR.S800x480;

import android.content.Context;

import com.solsatra.android.GloftMOTR.R;
import com.solsatra.android.wrapper.DisplayConfig;

import java.net.URLEncoder;

/**
 * The cloud profile service: ProfileService's transport and, as CloudApi, the ads SDK's cloud hook.
 * init reads the service's address (resource cloud_server_url) and this game's client id, then
 * loads or creates this device's profile in the background. Each request runs on its own thread
 * through HttpRequest and reports to ProfileService.recordResult under its code: 17 set or merge,
 * 18 get, 20 delete. The server answers GET, POST (form: operation, data, key, visibility) and
 * DELETE on the profile's URL.
 */
public class CloudServer
{
    static final int SEND = 17;
    static final int GET = 18;
    static final int DELETE = 20;

    static String serverUrl;
    static boolean ready;
    private static String clientId;
    // The profile the last request named; a delete removes it.
    private static String profileId;

    /**
     * Runs once, on the first call made while the game's activity is known (the ads SDK calls it
     * on every init).
     */
    public static synchronized void init()
    {
        Context context = DisplayConfig.getContext();
        if (ready || context == null)
            return;
        serverUrl = context.getString(R.string.cloud_server_url);
        clientId = context.getString(R.string.cloud_client_id);
        ready = true;
        ProfileService.getInstance().startAsync(new Object[] {Integer.valueOf(ProfileWorker.CREATE), "android-" + DisplayConfig.getAndroidId()});
    }

    public static String getClientId()
    {
        return clientId;
    }

    public static boolean isReady()
    {
        return ready;
    }

    /**
     * Sets the whole profile to data, or only its field key when key is given ("set"), or merges
     * data's fields into it ("merge").
     */
    public static void sendProfile(String id, String key, String data, String visibility, String operation, String tag)
    {
        profileId = id;
        String form = "operation=" + operation + "&data=" + encodeParam(data);
        if (key != null)
            form += "&key=" + encodeParam(key);
        if (visibility != null)
            form += "&visibility=" + encodeParam(visibility);
        request(SEND, HttpRequest.POST, form, tag);
    }

    public static void requestProfile(String id, String tag)
    {
        profileId = id;
        request(GET, HttpRequest.GET, null, tag);
    }

    public static void requestDelete(String tag)
    {
        request(DELETE, HttpRequest.DELETE, null, tag);
    }

    private static String encodeParam(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (Exception ex)
        {
            return value;
        }
    }

    private static void request(final int code, final int method, final String query, final String tag)
    {
        final String url = serverUrl + encodeParam(profileId);
        new Thread()
        {
            @Override
            public void run()
            {
                HttpRequest http = new HttpRequest(false);
                http.execute(url, query, method);
                // A redirect clears running while it starts the next request, which sets it again.
                while (http.running || http.responseCode == 302 && !http.failed)
                {
                    try
                    {
                        Thread.sleep(20L);
                    }
                    catch (InterruptedException ex)
                    {
                    }
                }
                ProfileService.recordResult(code, http.responseText, tag, http.responseCode, http.failed ? http.exception : null);
            }
        }.start();
    }
}
