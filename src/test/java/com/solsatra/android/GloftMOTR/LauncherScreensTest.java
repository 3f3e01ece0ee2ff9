/*
 * Drives the launcher's Start activity the way a player would, under Robolectric. Each test
 * launches through Launcher, acts through clicks, back keys and dialog buttons, and then checks
 * SMSModel.currentLayoutId, the preferences read by Logger, the latest dialog, or whether the
 * process was killed. The steps inside a test depend on their order, because each one expects the
 * screen that the step before it left showing. SMSModel and Start keep their state in statics that
 * outlive a single test, so forget() clears them after every test.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The launcher's screens as a player uses them, from the launched app.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreensTest {
    /**
     * This runs after every test, whether it passed or failed, so the next launch starts from the
     * same cleared statics a new process would have.
     */
    @After
    public void forget() {
        Launcher.reset();
    }

    /**
     * Calls Start's own key handlers with a down then an up event, then idles the main looper so
     * anything they post, such as the exit dialog, exists before the caller looks for it.
     */
    private static void pressBack(Start start) {
        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        start.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Launcher.idle();
    }

    /**
     * Polls up to 40 times at 50 ms, about two seconds in all, because the kill of the app's own
     * pid may come after finish rather than at once.
     */
    private static void waitForExit() throws InterruptedException {
        for (int i = 0; i < 40 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(50);
        }
        assertTrue("the process ends", ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void disagreeingWithTheDisclaimerExits() throws Exception {
        // The store installer lets the copy check pass, so the disclaimer dialog shows; without it
        // this test would behave like the next one.
        Launcher.installFromStore();
        Start start = Launcher.launch();
        // Disagreeing is the negative button of the disclaimer dialog, and it must both finish
        // Start and end the process.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        assertTrue(start.isFinishing());
        waitForExit();
    }

    @Test
    public void aCopyNotInstalledByTheStoreShowsNothing() throws Exception {
        // No installFromStore here, so the installer check fails: the layout stays at the -1 that
        // reset leaves, no dialog opens, and Start is not finishing.
        Start start = Launcher.launch();
        assertEquals(-1, SMSModel.currentLayoutId);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(start.isFinishing());
    }

    @Test
    public void termsLanguageAndUnlockCode() throws Exception {
        Start start = Launcher.launchToMenu();
        Launcher.click(start, R.id.btn_legal);
        Dialog legal = ShadowDialog.getLatestDialog();
        // Accepting the legal dialog switches to the legal layout, and btn_menu then brings the
        // menu back for the language steps.
        legal.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(R.layout.layout_legal, SMSModel.currentLayoutId);
        Launcher.click(start, R.id.btn_menu);

        // The first press stores "fr" as the selected language and redraws the menu in French, so
        // the captured texts contain "Jouer".
        Launcher.click(start, R.id.btn_language);
        assertEquals("fr", Logger.getString("PREFERENCES_SELECTED_LANGUAGE"));
        assertTrue(Launcher.screen(start, "05-menu-fr").contains("Jouer"));
        // Replaying the system configuration checks that the French locale survives a
        // configuration change instead of falling back; the second press after it toggles back to
        // English.
        start.onConfigurationChanged(start.getResources().getConfiguration());
        assertEquals("fr", start.getResources().getConfiguration().locale.getLanguage());
        Launcher.click(start, R.id.btn_language);
        assertEquals("en", start.getResources().getConfiguration().locale.getLanguage());

        Launcher.click(start, R.id.btn_enter_code);
        assertEquals(R.layout.layout_input_code, SMSModel.currentLayoutId);
        EditText code = (EditText) start.findViewById(R.id.editText_input_code);
        // OK on an empty field, and then on the wrong code 12345, both leave the input screen
        // showing with the game still locked.
        Launcher.click(start, R.id.btn_ok);
        code.setText("12345");
        Launcher.click(start, R.id.btn_ok);
        assertEquals(R.layout.layout_input_code, SMSModel.currentLayoutId);
        assertFalse(Logger.getBoolean("PREFERENCES_GAME_UNLOCKED"));
        // The right code is derived from the stored unique code by Logger.toUnlockCode, so the
        // test holds no fixed code.
        code.setText(Logger.toUnlockCode(Logger.getString("PREFERENCES_UNIQUE_CODE")));
        Launcher.click(start, R.id.btn_ok);
        assertTrue(Logger.getBoolean("PREFERENCES_GAME_UNLOCKED"));
        assertTrue(Launcher.screen(start, "06-unlocked").contains("unlocked"));
    }

    @Test
    public void backOnTheMenuAsksThenExits() throws Exception {
        Start start = Launcher.launchToMenu();
        // The first back press opens the exit AlertDialog; its negative button keeps Start
        // running, and the positive one after a second back press finishes it and kills the
        // process.
        pressBack(start);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Launcher.idle();
        assertFalse(start.isFinishing());
        pressBack(start);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.idle();
        assertTrue(start.isFinishing());
        waitForExit();
    }

    @Test
    public void backOnThePurchaseDialogIsSwallowedOnceWhileIgnored() throws Exception {
        Start start = Launcher.launchToMenu();
        Launcher.click(start, R.id.btn_buy);
        Dialog purchase = ShadowDialog.getLatestDialog();
        // With ignoreBack set, the loop expects the dialog still open after the first back press
        // and closed after the second, so exactly one press is swallowed.
        SMSModel.ignoreBack = true;
        for (boolean open : new boolean[]{true, false}) {
            purchase.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            purchase.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(open, purchase.isShowing());
        }
    }

    @Test
    public void ageGateRefusesUntilAgeAndOneBox() throws Exception {
        ShadowTelephonyManager telephony = shadowOf(Launcher.telephony());
        // A German SIM makes the age gate, not the menu, follow the logos; OK is refused until an
        // age is typed and a box is checked.
        telephony.setSimCountryIso("de");
        Start start = Launcher.launchToMenu();
        assertEquals(R.layout.layout_age_gate, SMSModel.currentLayoutId);
        Launcher.click(start, R.id.btn_ok);
        assertEquals(R.layout.layout_age_gate, SMSModel.currentLayoutId);
        ((EditText) start.findViewById(R.id.editText_Age)).setText("30");
        Launcher.click(start, R.id.chk_Female);
        Launcher.click(start, R.id.btn_ok);
        assertEquals(R.layout.layout_main_menu, SMSModel.currentLayoutId);
    }

    @Test
    public void buyingWithoutPermissionAsksThenShowsTheFailure() throws Exception {
        Start start = Launcher.launchToMenu();
        Launcher.click(start, R.id.btn_buy);
        Dialog purchase = ShadowDialog.getLatestDialog();
        // The purchase dialog's captured texts must contain the price line before the player
        // accepts.
        assertTrue(Launcher.screen(purchase.getWindow().getDecorView(), "07-purchase-dialog").contains("3.00 EUR by SMS"));
        // Accepting switches to the sending layout and starts PermissionActivity for a result,
        // which the next lines pick up from the shadow.
        purchase.findViewById(R.id.btn_dialog_positive).performClick();
        Launcher.idle();
        assertEquals(R.layout.layout_sms_sending, SMSModel.currentLayoutId);
        Intent permission = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());

        PermissionActivity screen = org.robolectric.Robolectric.buildActivity(PermissionActivity.class, permission).setup().get();
        // A grant result of -1 is PERMISSION_DENIED, which PermissionActivity answers with
        // RESULT_FIRST_USER; handing that result back to Start shows the failure layout.
        screen.onRequestPermissionsResult(60, new String[]{"android.permission.SEND_SMS"}, new int[]{-1});
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).getResultCode());
        shadowOf(start).receiveResult(permission, Activity.RESULT_FIRST_USER, null);
        Launcher.idle();
        assertEquals(R.layout.layout_sms_sent_failed, SMSModel.currentLayoutId);
        Launcher.screen(start, "08-sms-failed");

        // Retry opens a resend AlertDialog; declining it returns to the main menu.
        Launcher.click(start, R.id.btn_retry);
        AlertDialog resend = (AlertDialog) ShadowDialog.getLatestDialog();
        resend.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Launcher.idle();
        assertEquals(R.layout.layout_main_menu, SMSModel.currentLayoutId);
    }
}
