package com.solsatra.android.GloftMOTR;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The purchase through the profile's billing URL: posts the order and shows the screen its answer
 * leads to. The answer's first word is OK (paid: unlocked), NOT_AVAILABLE, or anything else
 * (refused: failure screen); no answer shows the failure screen too.
 */
final class BillingThread extends Thread {
    private final Start start;
    private final String url;
    private final String body;

    BillingThread(Start start, String url, String gameCode, String profileId, String securityCode,
                  String priceMode, String profileType, String downloadCode) {
        this.start = start;
        this.url = url;
        this.body = "game=" + encode(gameCode) + "&profile=" + encode(profileId) + "&code=" + encode(securityCode)
                + "&price_mode=" + encode(priceMode) + "&profile_type=" + encode(profileType)
                + "&download_code=" + encode(downloadCode);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value.trim(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void run() {
        final String answer = post();
        Logger.log("billing answer " + answer);
        start.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Start.isBillingRequested = false;
                if (answer != null && answer.startsWith("OK")) {
                    Start.smsModel.unlock();
                } else if (answer != null && answer.startsWith("NOT_AVAILABLE")) {
                    Start.smsModel.setLayout(R.layout.layout_sms_game_not_available);
                } else {
                    Start.smsModel.setLayout(R.layout.layout_sms_sent_failed);
                }
            }
        });
    }

    private String post() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            return answer.toString("UTF-8").trim();
        } catch (Exception e) {
            Logger.log(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
