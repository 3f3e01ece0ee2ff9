package com.solsatra.android.GloftMOTR.S800x480;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;

import cloud.CloudServerStub;

import com.solsatra.android.GloftMOTR.AppTestRunner;
import com.solsatra.android.GloftMOTR.R;
import com.solsatra.android.wrapper.DisplayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class CloudApiTest {
    @Test
    public void gameStartCreatesThePlayersProfileInTheBackground() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        DisplayConfig.setContext(activity);
        // the stand-in listens where the game's setting points
        CloudServerStub server = new CloudServerStub(Uri.parse(activity.getString(R.string.cloud_server_url)).getPort());
        server.start();
        try {
            CloudApi.init();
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
