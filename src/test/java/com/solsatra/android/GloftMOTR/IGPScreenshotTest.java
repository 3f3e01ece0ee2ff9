/*
 * Walks through the screenshot promotion shown when the demo is over. With ScreenshotFlags.enabled
 * on and zero attempts stored, play shows the demo-ended layout and starts IGPScreenshot, whose
 * content is a dialog. Pressing skip shows its pressed background and then the second screenshot.
 * The condition text opens igp_condition_url. Close ends the activity only when the finger is
 * lifted on the button. The touch helper sends touches in screen coordinates and idles after each
 * one, so click handlers have run before the next assertion.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solsatra.android2d.igp.IGPScreenshot;
import com.solsatra.android2d.igp.ScreenshotFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the promotion on, the demo-ended screen opens the full game's screenshots: next shows the
 * next one, the terms open in the browser, close ends the screen.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IGPScreenshotTest {
    @Test
    public void demoEndOpensScreenshotsThatSkipAndClose() throws Exception {
        Launcher.installFromStore();
        Start start = Launcher.launch();
        // Confirms the dialog shown on launch before the timed screens start.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // Waits out two logo periods, each with a 300 ms margin, before reaching the menu.
        Launcher.waitFor(SMSModel.LOGO_TIME + 300);
        Launcher.waitFor(SMSModel.LOGO_TIME + 300);
        // Both settings are set before play is tapped, so play goes straight to the demo-ended
        // screen and its promotion.
        ScreenshotFlags.enabled = true;
        Logger.savePreference("PREFERENCES_DEMO_ATTEMPTS", Integer.valueOf(Logger.encodeInt(0)));
        Launcher.click(start, R.id.btn_play);
        assertEquals(R.layout.layout_demo_ended, SMSModel.currentLayoutId);

        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(IGPScreenshot.class.getName(), opened.getComponent().getClassName());
        // The activity is built from the very intent Start sent, and its screen is the dialog
        // taken just after setup.
        Activity screen = Robolectric.buildActivity(IGPScreenshot.class, opened).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Launcher.idle();
        Launcher.screen(dialog.getWindow().getDecorView(), "igp-1");
        assertEquals(R.drawable.wigp_screenshot_1, shown(dialog));

        View skip = dialog.findViewById(R.id.wigp_btn_screenshot_skip);
        touch(skip, MotionEvent.ACTION_DOWN, 0.5f);
        // Only the down touch has been sent here, and it must switch skip to its pressed
        // background.
        assertEquals("pressed look", R.drawable.wigp_style_button_next_press, shadowOf(skip.getBackground()).getCreatedFromResId());
        touch(skip, MotionEvent.ACTION_UP, 0.5f);
        // Lifting the finger on skip moves to the second screenshot.
        assertEquals(R.drawable.wigp_screenshot_2, shown(dialog));
        Launcher.screen(dialog.getWindow().getDecorView(), "igp-2");

        dialog.findViewById(R.id.wigp_tv_condition).performClick();
        // The condition text starts a view of igp_condition_url, read from the same string
        // resource.
        assertEquals(start.getString(R.string.igp_condition_url), shadowOf(start).getNextStartedActivity().getDataString());

        View close = dialog.findViewById(R.id.wigp_btn_screenshot_close);
        touch(close, MotionEvent.ACTION_DOWN, 0.5f);
        // A fraction of -1 puts the lift above and to the left of the button, so it does not count
        // as a press.
        touch(close, MotionEvent.ACTION_UP, -1f);
        assertFalse("a finger lifted off the button", screen.isFinishing());
        touch(close, MotionEvent.ACTION_DOWN, 0.5f);
        touch(close, MotionEvent.ACTION_UP, 0.5f);
        assertTrue(screen.isFinishing());
        assertFalse(dialog.isShowing());
    }

    private static int shown(Dialog dialog) {
        // Gives the resource id that the screenshot ImageView's current drawable was created from.
        return shadowOf(((ImageView) dialog.findViewById(R.id.wigp_iv_screenshot)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A finger at a fraction of the view's width and height (0.5: its middle), in screen coordinates.
     */
    private static void touch(View view, int action, float where) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // The point is the view's top-left corner on screen plus the given fraction of its width
        // and height. For example, 0.5 on a 100x40 view at (20, 300) gives (70, 320).
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() * where, at[1] + view.getHeight() * where, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Idling lets any click posted by the touch run before the caller's next assertion.
        Launcher.idle();
    }
}
