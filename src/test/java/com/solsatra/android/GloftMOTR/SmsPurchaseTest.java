/*
 * Drives the SMS purchase through the launched app under Robolectric. One test taps buy, lets
 * SMSSender send the order through the shadow SmsManager, fires the sent intent and passes the
 * result back to Start. The other calls Start.onActivityResult with each result for request 666,
 * then broadcasts incoming SMS built by SmsGateway. Layouts are checked through
 * SMSModel.currentLayoutId and stored flags through Logger. forget clears Settings2.testUnlockMode
 * and resets Launcher after each test because both keep static state.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import sms.SmsGateway;

/**
 * Buying by SMS: SMSSender sends the order and answers Start (request 666), and the unlock SMS
 * unlocks the game. The build's test-unlock mode is used: a normal order is encrypted with a key
 * that this build holds only as a placeholder, which is not hexadecimal.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsPurchaseTest {
    @Before
    public void smsAllowed() {
        // Granted on the application before each launch so that sending and reading SMS need no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SEND_SMS",
                "android.permission.RECEIVE_SMS", "android.permission.READ_SMS");
    }

    @After
    public void forget() {
        Settings2.testUnlockMode = false;
        Launcher.reset();
    }

    @Test
    public void buyingFromTheMenuSendsTheOrderAndShowsItSent() throws Exception {
        // Set before launching because the order is built later from this static flag; forget
        // clears it again.
        Settings2.testUnlockMode = true;
        Start start = Launcher.launchToMenu();
        Launcher.click(start, R.id.btn_buy);
        // Confirms the purchase dialog; idle then runs the queued main-looper work so the sending
        // layout appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        Launcher.idle();
        assertEquals(R.layout.layout_sms_sending, SMSModel.currentLayoutId);
        Launcher.screen(start, "09-sms-sending");

        // Start launches SMSSender for a result; this same intent is used to build the SMSSender
        // activity and later to deliver its result back to Start.
        Intent order = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Launcher.PACKAGE + ".SMSSender", order.getComponent().getClassName());
        SMSSender sender = Robolectric.buildActivity(SMSSender.class, order).setup().get();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // The SMS is not yet recorded when setup returns, so the shadow is polled up to 40 times
        // at 50 ms intervals, 2 s in all.
        for (int i = 0; i < 40 && sms.getLastSentTextMessageParams() == null; i++) {
            Thread.sleep(50);
        }
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        assertEquals("84040", sent.getDestinationAddress());
        // The order text must contain the unlock code derived from this install's unique code; on
        // failure the message text is shown.
        assertTrue(sent.getText(), sent.getText().contains(Logger.toUnlockCode(Logger.getString("PREFERENCES_UNIQUE_CODE"))));
        // Sending the sentIntent with RESULT_OK reports a successful send, which SMSSender answers
        // with result code 1 and then finishes.
        sent.getSentIntent().send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        Launcher.idle();
        assertEquals(1, shadowOf(sender).getResultCode());
        assertTrue(sender.isFinishing());

        // Start receives result 1 for the order intent, shows the sent layout and stores
        // PREFERENCES_SMS_WAS_SENT.
        shadowOf(start).receiveResult(order, 1, null);
        Launcher.idle();
        assertEquals(R.layout.layout_sms_sent_sucess, SMSModel.currentLayoutId);
        assertTrue(Logger.getBoolean("PREFERENCES_SMS_WAS_SENT"));
        Launcher.screen(start, "10-sms-sent");
    }

    @Test
    public void sentOrderWaitsForTheUnlockSmsThatOnlyAPaidGatewaySends() throws Exception {
        Start start = Launcher.launchToMenu();
        // Silent billing is switched on first; the last step expects the silent unlocked layout.
        SMSModel.useSilentSmsBilling = true;
        start.onActivityResult(666, 3, null);
        assertEquals(R.layout.layout_sms_game_not_available, SMSModel.currentLayoutId);
        start.onActivityResult(666, 2, null);
        assertEquals(R.layout.layout_sms_sent_failed, SMSModel.currentLayoutId);
        // Results 3 and 2 give the not-available and failed layouts, while RESULT_FIRST_USER,
        // which is 1, gives the sending layout and records the bill type SMS.
        start.onActivityResult(666, Activity.RESULT_FIRST_USER, null);
        assertEquals(R.layout.layout_sms_sending, SMSModel.currentLayoutId);
        assertEquals("SMS", Logger.getString("PREFERENCES_BILL_TYPE"));

        // The default gateway's reply does not carry the unlock code, so receiving it leaves the
        // game locked.
        RuntimeEnvironment.getApplication().sendBroadcast(new SmsGateway().receive("order"));
        Launcher.idle();
        assertFalse(Logger.getBoolean("PREFERENCES_GAME_UNLOCKED"));

        final String unlockCode = Logger.toUnlockCode(Logger.getString("PREFERENCES_UNIQUE_CODE"));
        // The overridden answer puts the code computed from PREFERENCES_UNIQUE_CODE into the
        // reply, the same code the order carried.
        SmsGateway paid = new SmsGateway() {
            @Override
            protected String answer(String order) {
                return "Thank you. Your unlock code is " + unlockCode;
            }
        };
        RuntimeEnvironment.getApplication().sendBroadcast(paid.receive("order"));
        Launcher.idle();
        assertTrue(Logger.getBoolean("PREFERENCES_GAME_UNLOCKED"));
        // Unlocking starts an activity; passing that intent to the running Start through newIntent
        // brings up the silent unlocked layout.
        Launcher.controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Launcher.idle();
        assertEquals(R.layout.layout_unlocked_silent, SMSModel.currentLayoutId);
        Launcher.screen(start, "11-unlocked-by-sms");
    }
}
