package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.telephony.SmsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import sms.SmsGateway;

/**
 * The SMS purchase after the order is built: SMSSender sends it and answers Start (request 666),
 * and the unlock SMS unlocks the game. The order itself cannot be built in this build: Start
 * encrypts it with a placeholder key that is not hexadecimal.
 */
@RunWith(MidpTestRunner.class)
public class SmsPurchaseTest {
    @Before
    public void smsAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SEND_SMS",
                "android.permission.RECEIVE_SMS", "android.permission.READ_SMS");
    }

    @Test
    public void senderSendsTheOrderAndAnswersSent() throws Exception {
        Intent order = new Intent().setComponent(new ComponentName(Launcher.PACKAGE, Launcher.PACKAGE + ".SMSSender"))
                .putExtra("SMS_SERVER_NUMBER", "84040").putExtra("SMS_TEXT", "MOTR SolsatraOrder AAAA ");
        SMSSender sender = Robolectric.buildActivity(SMSSender.class, order).setup().get();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        for (int i = 0; i < 40 && sms.getLastSentTextMessageParams() == null; i++) {
            Thread.sleep(50);
        }
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        assertEquals("84040", sent.getDestinationAddress());
        assertEquals("MOTR SolsatraOrder AAAA ", sent.getText());
        sent.getSentIntent().send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        Launcher.idle();
        assertEquals(1, shadowOf(sender).getResultCode());
        assertTrue(sender.isFinishing());
        assertTrue(Logger.getBoolean("PREFERENCES_SMS_WAS_SENT"));
    }

    @Test
    public void sentOrderWaitsForTheUnlockSmsThatOnlyAPaidGatewaySends() throws Exception {
        Start start = Launcher.launchToMenu();
        AppFlags.useSilentSmsBilling = true;
        Intent order = new Intent().setComponent(new ComponentName(Launcher.PACKAGE, Launcher.PACKAGE + ".SMSSender"));
        start.onActivityResult(666, 3, null);
        assertEquals(R.layout.layout_sms_game_not_available, AppFlags.currentLayoutId);
        start.onActivityResult(666, 2, null);
        assertEquals(R.layout.layout_sms_sent_failed, AppFlags.currentLayoutId);
        start.onActivityResult(666, Activity.RESULT_FIRST_USER, null);
        assertEquals(R.layout.layout_sms_sending, AppFlags.currentLayoutId);
        assertEquals("SMS", Logger.getString("PREFERENCES_BILL_TYPE"));

        RuntimeEnvironment.getApplication().sendBroadcast(new SmsGateway().receive("order"));
        Launcher.idle();
        assertFalse(Logger.getBoolean("PREFERENCES_GAME_UNLOCKED"));

        final String unlockCode = Logger.toUnlockCode(Logger.getString("PREFERENCES_UNIQUE_CODE"));
        SmsGateway paid = new SmsGateway() {
            @Override
            protected String answer(String order) {
                return "Thank you. Your unlock code is " + unlockCode;
            }
        };
        RuntimeEnvironment.getApplication().sendBroadcast(paid.receive("order"));
        Launcher.idle();
        assertTrue(Logger.getBoolean("PREFERENCES_GAME_UNLOCKED"));
        Launcher.controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Launcher.idle();
        assertEquals(R.layout.layout_unlocked_silent, AppFlags.currentLayoutId);
        Launcher.screen(start, "10-unlocked-by-sms");
    }
}
