package com.solsatra.android2d.igp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solsatra.android.GloftMOTR.R;

/**
 * The screenshot screen of the in-game promotion: a full-screen dialog showing the full game's
 * screenshots one after another. Next (or the hint beside it) shows the next one and, after the
 * last, closes like the close button or back; the condition text opens the offer's terms.
 */
public final class IGPScreenshot extends Activity {
    private static final int[] SCREENSHOTS = {R.drawable.wigp_screenshot_1, R.drawable.wigp_screenshot_2};

    /**
     * A condition link click is being handled.
     */
    static boolean clickBusy = false;
    /**
     * The screen is opening or closing.
     */
    static boolean busy = false;
    static ConditionInfo conditionInfo;
    static IGPScreenshot current;

    /**
     * 1 while the screenshots are up, 0 once closing.
     */
    int state = 0;
    View closeButton;
    View skipButton;
    View skipArea;
    private Dialog dialog;
    private ImageView image;
    private int index = 0;

    /**
     * The offer's terms.
     */
    static final class ConditionInfo {
        final String url;

        ConditionInfo(String url) {
            this.url = url;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        if (conditionInfo == null) {
            conditionInfo = new ConditionInfo(getString(R.string.igp_condition_url));
        }
        dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.wigp_layout_screenshot);
        dialog.setOnCancelListener(new ScreenshotCancelListener(this));
        closeButton = dialog.findViewById(R.id.wigp_btn_screenshot_close);
        skipButton = dialog.findViewById(R.id.wigp_btn_screenshot_skip);
        skipArea = dialog.findViewById(R.id.wigp_layout_screenshot_skip);
        image = (ImageView) dialog.findViewById(R.id.wigp_iv_screenshot);
        image.setImageResource(SCREENSHOTS[index]);
        ScreenshotTouchListener touch = new ScreenshotTouchListener(this);
        closeButton.setOnTouchListener(touch);
        skipButton.setOnTouchListener(touch);
        dialog.findViewById(R.id.wigp_layout_tv_screenshot_hint).setOnTouchListener(touch);
        dialog.findViewById(R.id.wigp_tv_condition).setOnClickListener(new ScreenshotClickListener(this));
        dialog.show();
        state = 1;
        busy = false;
    }

    void skipScreenshot() {
        if (state != 1) {
            return;
        }
        if (index + 1 < SCREENSHOTS.length) {
            image.setImageResource(SCREENSHOTS[++index]);
        } else {
            finishScreenshot();
        }
    }

    void finishScreenshot() {
        if (state != 1) {
            return;
        }
        state = 0;
        busy = true;
        dialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (current == this) {
            current = null;
            busy = false;
        }
        super.onDestroy();
    }
}
