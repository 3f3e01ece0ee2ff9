/*
 * Builds a query from SMSModel's game code, country, MCC and MNC, language and device info, sends
 * one GET to the profile server and returns the answer as UTF-8 text. The constructor reads the
 * server URL from resources and fills an empty SMSModel.countryCode from the SIM, so the query
 * always carries some country value.
 */
package com.solsatra.android.GloftMOTR;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The profile server's client: asks for the try-and-buy profile of this game, country and device.
 */
public final class PlayerSession {
    final String serverUrl;
    private final DeviceManager deviceManager;

    public PlayerSession(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
        this.serverUrl = Logger.getContext().getString(R.string.profile_server_url);
        if (SMSModel.countryCode == null || SMSModel.countryCode.length() == 0) {
            SMSModel.countryCode = deviceManager.telephonyManager.getSimCountryIso();
        }
    }

    boolean isValid() {
        // Only a URL that starts with "http" counts, and that also lets "https" through.
        return serverUrl != null && serverUrl.startsWith("http");
    }

    /**
     * The profile text, or null when the server cannot be reached or refuses. A refusal with 403
     * marks this device as blocked.
     */
    String requestProfiles() {
        HttpURLConnection connection = null;
        try {
            // Every value passes through encode, so a null field becomes an empty parameter: a
            // null MNC gives "&mnc=". The query is appended directly to serverUrl, so that URL has
            // to end in a separator such as '/'.
            String query = "profiles?game=" + encode(SMSModel.getGameCode())
                    + "&country=" + encode(SMSModel.countryCode)
                    + "&mcc=" + encode(SMSModel.MCC) + "&mnc=" + encode(SMSModel.MNC)
                    + "&lang=" + encode(SMSModel.selectedLanguage)
                    + "&device=" + encode(SMSModel.getDeviceInfo());
            connection = (HttpURLConnection) new URL(serverUrl + query).openConnection();
            // Connecting and reading may each take at most 10 seconds; a timeout goes to the catch
            // block and the method returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            // Only a 403 is written to the preferences before null is returned; other non-200
            // codes leave no record.
            if (status == HttpURLConnection.HTTP_FORBIDDEN) {
                Logger.savePreference("PREFERENCES_DEVICE_BLOCKED", Boolean.valueOf(true));
                return null;
            }
            if (status != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readBody(connection);
        } catch (Exception e) {
            Logger.log(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The text of a connection's answer.
     */
    static String readBody(HttpURLConnection connection) throws java.io.IOException {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the body in 4096-byte chunks until the stream ends and decodes only the finished
        // bytes, so a UTF-8 character split across two chunks stays intact.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
