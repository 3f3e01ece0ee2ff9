package com.solsatra.android2d.igp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solsatra.android.GloftMOTR.SMS;

/**
 * The in-game promotion: the full game's screenshots, shown where the player is asked to buy it.
 */
public final class IGP {
    /**
     * Whether the promotion was opened while the demo runs; its links then stay closed.
     */
    static boolean inGame = false;

    /**
     * Opens the screenshot screen, when the promotion is enabled and no screen is on its way.
     */
    public static void showScreenshots(Activity activity) {
        if (!ScreenshotFlags.enabled || IGPScreenshot.busy || IGPScreenshot.current != null) {
            return;
        }
        IGPScreenshot.busy = true;
        inGame = SMS.demoRunning;
        activity.startActivity(new Intent(activity, IGPScreenshot.class));
    }

    /**
     * Whether a point in screen coordinates (MotionEvent.getRawX/getRawY) lies on the view.
     */
    static boolean isPointInside(float rawX, float rawY, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }
}
