package com.solsatra.android.GloftMOTR.PushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.solsatra.android.GloftMOTR.Logger;
import com.solsatra.android.GloftMOTR.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Push notifications: the device registers an anonymous user with the push server (push_server_url)
 * and checks the registration, then waits on the server for the messages sent to that user and
 * shows each one as notification 23426. Tapping it opens Start with the message in the extra
 * "pn_data_bundle". The first int of the static helpers is the request: 0, the user's
 * registration.
 */
public final class PushNotification {
    public static final int NOTIFICATION_ID = 23426;
    /**
     * The server could not be reached; the request is tried again later.
     */
    static final int ERROR_NO_CONNECTION = 2020;
    static final int RETRY_DELAY = 30000;
    static final int MAX_RETRIES = 5;
    private static final String CHANNEL = "push";

    /**
     * The raw resource shown as the notification's large icon.
     */
    public static String iconResourceName = "push_icon";
    static WeakReference<Context> contextRef;
    private static PushNotification instance;
    private static volatile String serverUrl;
    private static volatile String userId;
    private static volatile String token;
    private static final int[] errorCodes = new int[1];
    private static final int[] retries = new int[1];

    private final Timer timer = new Timer("push", true);

    /**
     * Registers this device with the push server, once per process.
     */
    public static synchronized void init(Context context) {
        if (instance != null) {
            return;
        }
        contextRef = new WeakReference<Context>(context.getApplicationContext());
        serverUrl = context.getString(R.string.push_server_url);
        instance = new PushNotification();
        new UserIdTask(instance).execute(new Bundle());
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * A new random user id, kept in the preferences for the next launches.
     */
    static String generateUserId() {
        String id = UUID.randomUUID().toString();
        android.support.a.a.Support.getDefaultSharedPreferences(contextRef.get()).edit().putString("RandomUserID", id).commit();
        return id;
    }

    /**
     * Registers the user; returns the token of the registration, or null with the error code set.
     */
    static String registerUser(String id, String name, String type, int platform) {
        String answer = request("/register", "user=" + encode(id) + "&name=" + encode(name) + "&type=" + encode(type)
                + "&platform=" + platform);
        if (answer == null || status(answer) != 0) {
            return null;
        }
        userId = id;
        return answer.substring(answer.indexOf(' ') + 1).trim();
    }

    /**
     * 0 when the server knows the user under that token; else the error code, which is kept.
     */
    static int checkUser(String id, String userToken) {
        String answer = request("/check?user=" + encode(id) + "&token=" + encode(userToken), null);
        if (answer == null) {
            return ERROR_NO_CONNECTION;
        }
        int code = status(answer);
        if (code == 0) {
            token = userToken;
        }
        return code;
    }

    static void clearState(int request, int errorCode) {
        errorCodes[request] = errorCode;
        retries[request] = 0;
    }

    static int getErrorCode(int request) {
        return errorCodes[request];
    }

    /**
     * After delayMs, the owner's next exchange with the server: registered, it waits for the
     * user's messages; else it registers again.
     */
    static void scheduleRetry(final PushNotification owner, final int request, int delayMs) {
        owner.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (token == null) {
                    new UserIdTask(owner).execute(new Bundle());
                } else {
                    owner.receiveMessages(request);
                }
            }
        }, delayMs);
    }

    /**
     * The result of a request (-1: no connection, tried again a few times later; -2: refused).
     */
    void sendResult(int request, int result, Bundle bundle) {
        bundle.putInt("result", result);
        Logger.log("push: request " + request + " result " + result + " error " + errorCodes[request]);
        if (result == -1 && retries[request] < MAX_RETRIES) {
            retries[request]++;
            scheduleRetry(this, request, RETRY_DELAY * retries[request]);
        }
    }

    /**
     * Waits on the server for the user's messages, one URL-encoded form a line, and shows them.
     */
    private void receiveMessages(int request) {
        String answer = request("/messages?user=" + encode(userId) + "&token=" + encode(token), null);
        if (answer == null) {
            scheduleRetry(this, request, RETRY_DELAY);
            return;
        }
        if (status(answer) != 0) {
            // The server forgot the registration: register again.
            token = null;
        } else {
            String[] lines = answer.split("\n");
            for (int i = 1; i < lines.length; i++) {
                if (!isEmpty(lines[i])) {
                    showNotification(decode(lines[i]));
                }
            }
        }
        scheduleRetry(this, request, 0);
    }

    private static void showNotification(Bundle data) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.MIDlet_Name),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".Start");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pn_data_bundle", data);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        String title = data.getString("title");
        builder.setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(isEmpty(title) ? context.getString(R.string.MIDlet_Name) : title)
                .setContentText(data.getString("text"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, flags));
        if (NotificationIcon.loadIcon(context)) {
            builder.setLargeIcon(NotificationIcon.getBitmap());
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * The answer's first word is its status, 0 for success.
     */
    private static int status(String answer) {
        String word = answer.trim().split("\\s+")[0];
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * GET, or POST when a form is given. The answer, or null (error 2020) when the server is out
     * of reach; a non-zero status is kept as the error code.
     */
    private static String request(String path, String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String answer = body.toString("UTF-8");
            errorCodes[0] = status(answer);
            return answer;
        } catch (Exception e) {
            Logger.log("push: " + e);
            errorCodes[0] = ERROR_NO_CONNECTION;
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static Bundle decode(String form) {
        Bundle data = new Bundle();
        for (String pair : form.trim().split("&")) {
            int equals = pair.indexOf('=');
            try {
                if (equals > 0) {
                    data.putString(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // skipped
            }
        }
        return data;
    }
}
