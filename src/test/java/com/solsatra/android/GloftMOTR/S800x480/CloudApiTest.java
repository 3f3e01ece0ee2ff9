/*
 * Checks that starting GameActivity makes ProfileService create the player's cloud profile in the
 * background. A CloudServerStub listens on the port taken from cloud_server_url, and the test
 * polls pollStatus every 20 ms for up to ten seconds until it returns something other than -1. It
 * then expects a CREATE with error code 0, a stored profile of zero playtime, and the client id
 * from the resources. The server stops in finally, even on failure.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cloud.CloudServerStub;

import com.solsatra.android.GloftMOTR.GameActivity;
import com.solsatra.android.GloftMOTR.MidpTestRunner;
import com.solsatra.android.GloftMOTR.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(MidpTestRunner.class)
public class CloudApiTest {
    @Test
    public void gameStartCreatesThePlayersProfileInTheBackground() throws Exception {
        Context activity = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the profile key predictable: "android-" followed by the id, so
        // "android-a1b2".
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // the stand-in listens where the game's setting points
        CloudServerStub server = new CloudServerStub(Uri.parse(activity.getString(R.string.cloud_server_url)).getPort());
        server.start();
        try {
            Intent game = new Intent().setClassName(activity.getPackageName(), GameActivity.class.getName());
            Robolectric.buildActivity(GameActivity.class, game).setup();
            // -1 means no result yet, so the loop keeps polling while done stays at -1.
            int done = -1;
            for (long end = System.currentTimeMillis() + 10000; done == -1 && System.currentTimeMillis() < end; Thread.sleep(20)) {
                done = ProfileService.pollStatus();
            }
            assertEquals(ProfileWorker.CREATE, done);
            assertEquals(0, ProfileService.getErrorCode());
            assertEquals("{\"total_playtime\":0}", server.profile("android-a1b2"));
            assertEquals(activity.getString(R.string.cloud_client_id), CloudApi.getClientId());
        } finally {
            server.stop();
        }
    }
}
