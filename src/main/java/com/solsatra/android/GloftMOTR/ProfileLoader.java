package com.solsatra.android.GloftMOTR;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Background job that creates the device manager and player session, then either loads profiles or
 * takes the offline path.
 */
final class ProfileLoader implements Runnable {
    @Override
    public final void run() {
        try {
            Thread.sleep(100L);
            Logger.log("loadTnBProfile Creating device instance in initProfile");
            AppFlags.deviceManager = new DeviceManager();
            Logger.log("loadTnBProfile Creating xplayer instance in initProfile");
            AppFlags.playerSession = new PlayerSession(AppFlags.deviceManager);
            ConnectivityManager connectivityManager = (ConnectivityManager) Start.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A device without a mobile radio has no mobile data network.
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            Logger.log("loadTnBProfile set s_loadProfilesSuccess false on initProfile ");
            // This is reset before the checks, so a skipped or failed attempt leaves
            // loadProfilesSuccess false.
            AppFlags.loadProfilesSuccess = false;
            // The offline branch is taken on any of these: no usable network, a blocked device,
            // an absent or unknown SIM state, an empty country code, or an invalid session.
            if ((!wifiInfo.isAvailable() && (mobileInfo == null || !mobileInfo.isAvailable() || !mobileInfo.isConnected()))
                    || AppFlags.isDeviceBlocked(Start.instance.getApplicationContext())
                    || AppFlags.deviceManager.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT
                    || AppFlags.deviceManager.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN
                    || AppFlags.countryCode == null || AppFlags.countryCode.equalsIgnoreCase("")
                    || !AppFlags.isSessionValid()) {
                // A retry is queued only when retryEnabled is set. On first run the no-network
                // screen follows it.
                if (!AppFlags.isFirstRun()) {
                    AppFlags.profileController.showPendingScreen();
                    if (AppFlags.retryEnabled) {
                        AppFlags.retryPending = true;
                        AppFlags.profileController.retryLoad();
                    }
                } else {
                    if (AppFlags.retryEnabled) {
                        AppFlags.retryPending = true;
                        AppFlags.profileController.retryLoad();
                    }
                    ProfileController.showNoNetwork();
                }
            } else {
                AppFlags.loadProfilesSuccess = AppFlags.profileController.loadProfiles(AppFlags.playerSession);
                Logger.log("loadTnBProfile set s_loadProfilesSuccess 2 " + AppFlags.loadProfilesSuccess);
            }
        } catch (Exception e) {
            Logger.log(" *********** loadTnBProfile() Exception: " + e);
        }
        // Cleared on every path, including after a caught exception.
        AppFlags.profileLoading = false;
    }
}
