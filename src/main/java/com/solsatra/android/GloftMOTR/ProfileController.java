package com.solsatra.android.GloftMOTR;

import android.widget.Toast;

import java.io.InputStream;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The try-and-buy profile: loaded from the profile server, else the cached copy of the last one,
 * else the offline profile that ships in res/raw/offline_profile.txt. A profile is text with one
 * "n=value" line per property; values of properties 2 and 14 are separated by '|'.
 */
public final class ProfileController {
    static final int RETRY_DELAY = 30000;
    static final String CACHE_KEY = "PREFERENCES_PROFILE_CACHE";

    public SmsProfile profiles;

    /**
     * Starts loading the profile in the background, unless a load runs.
     */
    static void startLoading(SMSModel smsModel) {
        if (SMSModel.profileLoading) {
            return;
        }
        SMSModel.profileLoading = true;
        SMSModel.profileReady = false;
        new Thread(new ProfileLoader()).start();
        new Thread(new LoadWaitRunnable(smsModel)).start();
    }

    /**
     * The online profile; it is cached for the next launches.
     */
    public boolean loadProfiles(PlayerSession session) {
        String text = session.requestProfiles();
        SmsProfile loaded = text == null ? null : parse(text);
        if (loaded == null) {
            useStoredProfile();
            return false;
        }
        profiles = loaded;
        SMSModel.useCacheProfile = false;
        Logger.savePreference(CACHE_KEY, text);
        return true;
    }

    /**
     * The server is out of reach: the cached profile stands in until the next try.
     */
    public void showPendingScreen() {
        useStoredProfile();
        toast(SMSModel.useCacheProfile ? R.string.text_profile_pending : R.string.text_no_network);
    }

    /**
     * Tries the server again later.
     */
    public void retryLoad() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (SMSModel.retryPending && Start.smsModel != null) {
                    startLoading(Start.smsModel);
                }
            }
        }, RETRY_DELAY);
    }

    /**
     * First launch without a network: the offline profile.
     */
    public static void showNoNetwork() {
        SMSModel.profileController.useStoredProfile();
        toast(R.string.text_no_network);
    }

    /**
     * A request type is one digit.
     */
    public static boolean isInvalidRequestType(String requestType) {
        return requestType == null || !requestType.matches("[0-9]");
    }

    String getValue(int property) {
        if (profiles == null) {
            useStoredProfile();
        }
        return profiles == null ? null : profiles.getProperty(property);
    }

    private void useStoredProfile() {
        String cached = Logger.getString(CACHE_KEY);
        SmsProfile stored = cached == null ? null : parse(cached);
        SMSModel.useCacheProfile = stored != null;
        if (stored == null) {
            stored = parse(readOffline());
        }
        profiles = stored;
    }

    private static String readOffline() {
        int id = Logger.getContext().getResources().getIdentifier("offline_profile", "raw", Logger.getContext().getPackageName());
        InputStream in = Logger.getContext().getResources().openRawResource(id);
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return text;
    }

    /**
     * Null when the text holds no profile id (property 0).
     */
    static SmsProfile parse(String text) {
        SmsProfile profile = null;
        for (String line : text.split("\n")) {
            int equals = line.indexOf('=');
            if (equals <= 0) {
                continue;
            }
            int property;
            try {
                property = Integer.parseInt(line.substring(0, equals).trim());
            } catch (NumberFormatException e) {
                continue;
            }
            String[] values = line.substring(equals + 1).trim().split("\\|", -1);
            if (property == 0) {
                profile = new SmsProfile(values[0]);
            } else if (profile != null) {
                profile.setProperties(property, values);
            }
        }
        return profile;
    }

    private static void toast(final int textId) {
        if (Start.instance == null) {
            return;
        }
        Start.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Start.instance, textId, Toast.LENGTH_LONG).show();
            }
        });
    }
}
