package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, and looks at its screens: their texts are printed and each
 * is written as a PNG under target/screens.
 */
final class Launcher {
    static final String PACKAGE = "com.solsatra.android.GloftMOTR";
    /**
     * The running Start.
     */
    static ActivityController<Start> controller;

    /**
     * The app as the store installs it (the copy protection asks for the store as installer).
     */
    static void installFromStore() {
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(PACKAGE, "com.android.vending");
    }

    /**
     * Taps the launcher icon: the first Start relaunches itself as a new task, and the second one
     * runs.
     */
    static Start launch() {
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(PACKAGE, PACKAGE + ".Start").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<Start> first = Robolectric.buildActivity(Start.class, icon).setup();
        Intent relaunch = shadowOf(first.get()).getNextStartedActivity();
        assertNotNull("the first Start relaunches itself", relaunch);
        assertEquals(PACKAGE + ".Start", relaunch.getComponent().getClassName());
        first.destroy();
        controller = Robolectric.buildActivity(Start.class, relaunch).setup();
        idle();
        return controller.get();
    }

    /**
     * The player agreed to the disclaimer on an earlier launch.
     */
    static void disclaimerAgreedBefore() {
        RuntimeEnvironment.getApplication().getSharedPreferences(PACKAGE, 0).edit().putBoolean("KEY_ENTER_CONFIRMED", false).commit();
    }

    /**
     * Launches with the disclaimer agreed before, and waits out the logos.
     */
    static Start launchToMenu() throws InterruptedException {
        installFromStore();
        disclaimerAgreedBefore();
        Start start = launch();
        waitFor(SMSModel.LOGO_TIME + 300);
        waitFor(SMSModel.LOGO_TIME + 300);
        return start;
    }

    /**
     * Forgets the app's state between two launches in one test class, as a new process would.
     */
    static void reset() {
        SMSModel.onDestroy();
        Start.smsModel = null;
        Start.instance = null;
        com.solsatra.android.wrapper.DisplayConfig.setContext(null);
        SMSModel.localeUtils = null;
        SMSModel.currentLayoutId = -1;
        SMSModel.selectedLanguage = null;
        SMSModel.profileLoading = false;
        SMSModel.retryPending = false;
        SMSModel.profileController = new ProfileController();
    }

    static android.telephony.TelephonyManager telephony() {
        return (android.telephony.TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
    }

    /**
     * Runs the main looper until the screen shows layoutId, for up to ms.
     */
    static void waitForLayout(int layoutId, long ms) throws InterruptedException {
        for (long waited = 0; waited < ms && SMSModel.currentLayoutId != layoutId; waited += 50) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(layoutId, SMSModel.currentLayoutId);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the screen timers run for ms, then runs what they posted.
     */
    static void waitFor(long ms) throws InterruptedException {
        Thread.sleep(ms);
        idle();
    }

    /**
     * Prints the screen's texts and writes it as target/screens/name.png. Returns the texts.
     */
    static String screen(Activity activity, String name) throws Exception {
        return screen(activity.getWindow().getDecorView(), name);
    }

    static String screen(View root, String name) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[screen " + name + "]" + texts);
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 800, 480);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
