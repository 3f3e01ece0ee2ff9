/*
 * Loads the SMS profiles. After a short pause it creates the device manager and player session on
 * SMSModel, then checks network, device block, SIM state, country code and session. It either
 * loads profiles through the profile controller or shows offline screens and may start a retry.
 * The outcome is left in SMSModel.loadProfilesSuccess, and profileLoading is cleared at the end
 * whatever happened, so other code can poll that flag.
 */
package com.solsatra.android.GloftMOTR;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

final class ProfileLoader implements Runnable {
    @Override
    public final void run() {
        try {
            Thread.sleep(100L);
            Logger.log("loadTnBProfile Creating device instance in initProfile");
            SMSModel.deviceManager = new DeviceManager();
            Logger.log("loadTnBProfile Creating xplayer instance in initProfile");
            // PlayerSession is built from the device manager, so the manager has to be created
            // first.
            SMSModel.playerSession = new PlayerSession(SMSModel.deviceManager);
            ConnectivityManager connectivityManager = (ConnectivityManager) Start.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A device without a mobile radio has no mobile data network.
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            Logger.log("loadTnBProfile set s_loadProfilesSuccess false on initProfile ");
            // This is reset before the checks, so a skipped or failed attempt leaves
            // loadProfilesSuccess false.
            SMSModel.loadProfilesSuccess = false;
            // The offline branch is taken on any of these: no usable network, a blocked device,
            // an absent or unknown SIM state, an empty country code, or an invalid session.
            if ((!wifiInfo.isAvailable() && (mobileInfo == null || !mobileInfo.isAvailable() || !mobileInfo.isConnected()))
                    || SMSModel.isDeviceBlocked(Start.instance.getApplicationContext())
                    || SMSModel.deviceManager.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT
                    || SMSModel.deviceManager.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN
                    || SMSModel.countryCode == null || SMSModel.countryCode.equalsIgnoreCase("")
                    || !SMSModel.isSessionValid()) {
                // Outside the first run, the pending screen shows before any retry; on the first
                // run, the retry is started first and the no-network screen follows. In both
                // branches, retryPending is set and retryLoad runs only when retryEnabled is set.
                if (!SMSModel.isFirstRun()) {
                    SMSModel.profileController.showPendingScreen();
                    if (SMSModel.retryEnabled) {
                        SMSModel.retryPending = true;
                        SMSModel.profileController.retryLoad();
                    }
                } else {
                    if (SMSModel.retryEnabled) {
                        SMSModel.retryPending = true;
                        SMSModel.profileController.retryLoad();
                    }
                    ProfileController.showNoNetwork();
                }
            } else {
                // This is the only assignment that can make the success flag true.
                SMSModel.loadProfilesSuccess = SMSModel.profileController.loadProfiles(SMSModel.playerSession);
                Logger.log("loadTnBProfile set s_loadProfilesSuccess 2 " + SMSModel.loadProfilesSuccess);
            }
        } catch (Exception e) {
            // Exceptions are only logged. The success flag keeps whatever value it had when the
            // throw happened, so a throw before the reset leaves the previous result.
            Logger.log(" *********** loadTnBProfile() Exception: " + e);
        }
        // Placed after the try, so the flag is cleared on success, on the offline path and after
        // an exception alike.
        SMSModel.profileLoading = false;
    }
}
