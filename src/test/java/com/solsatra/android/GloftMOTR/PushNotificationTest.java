/*
 * Launches Start from the store install and waits until the app has registered with a PushServer
 * on port 8711 under the RandomUserID it saved. The test then sends that user a message and waits
 * for notification 23426, checking its text and large icon. Finally it starts Start with the
 * notification's saved intent, as a tap would, and checks both the delivered bundle and the
 * cleared notification. The server stops in finally, so its port is freed even when an assertion
 * fails.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import push.PushServer;

/**
 * The app registers with the push stand-in as it starts; a message the server sends shows as a
 * notification, and tapping it opens the app with the message.
 */
@RunWith(MidpTestRunner.class)
public class PushNotificationTest {
    @Test
    public void serverMessageShowsNotificationThatOpensTheApp() throws Exception {
        PushServer server = new PushServer(8711);
        try {
            Launcher.installFromStore();
            Launcher.launch();
            Context context = RuntimeEnvironment.getApplication();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The user id is read again on each pass of the loop, because it may be stored after
            // launch returns; the loop waits up to ten seconds.
            String user = android.support.a.a.Support.getDefaultSharedPreferences(context).getString("RandomUserID", null);
            for (int i = 0; i < 100 && !server.users().contains(user); i++) {
                Thread.sleep(100);
                user = android.support.a.a.Support.getDefaultSharedPreferences(context).getString("RandomUserID", null);
            }
            assertEquals(1, server.users().size());
            // The message is form-encoded, so the "+" signs become spaces in the notification text
            // checked below.
            assertEquals(true, server.send(user, "title=Hello&text=New+tracks+are+out"));
            for (int i = 0; i < 100 && shadowOf(manager).getNotification(23426) == null; i++) {
                Thread.sleep(100);
            }
            Notification notification = shadowOf(manager).getNotification(23426);
            assertNotNull("the message shows", notification);
            assertEquals("New tracks are out", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertNotNull("the raw icon", notification.getLargeIcon());

            // Robolectric keeps the intent held by the PendingIntent; building Start with it is
            // how the tap is simulated.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            Start opened = Robolectric.buildActivity(Start.class, tap).setup().get();
            assertEquals("Hello", opened.getIntent().getBundleExtra("pn_data_bundle").getString("title"));
            assertNull("Start clears the notification", shadowOf(manager).getNotification(23426));
        } finally {
            server.stop();
        }
    }
}
