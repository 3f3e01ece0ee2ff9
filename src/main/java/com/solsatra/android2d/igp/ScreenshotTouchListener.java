/*
 * Gives the close and skip buttons of the screenshot screen a pressed look while a finger is down.
 * On release it restores the normal look and runs close or skip only if the finger lifted inside
 * the target view. It works through the IGPScreenshot it is built with, reading that object's
 * closeButton, skipButton and skipArea fields and calling its finish and skip methods.
 */
package com.solsatra.android2d.igp;

import android.view.MotionEvent;
import android.view.View;

import com.solsatra.android.GloftMOTR.R;

final class ScreenshotTouchListener implements View.OnTouchListener {

	private IGPScreenshot m_screenshot;

	ScreenshotTouchListener(IGPScreenshot screenshot) {
		m_screenshot = screenshot;
	}

	/**
	 * The hint text view shares the skip button's drawables, so pressing the hint highlights the
	 * skip button. Any other view id changes nothing.
	 */
	private void updateButtonBackground(int viewId, boolean isPress) {
		if (viewId == R.id.wigp_btn_screenshot_close) {
			if (isPress) {
				m_screenshot.closeButton.setBackgroundResource(R.drawable.wigp_style_button_close_press);
			} else {
				m_screenshot.closeButton.setBackgroundResource(R.drawable.wigp_style_button_close);
			}
		} else if (viewId == R.id.wigp_btn_screenshot_skip || viewId == R.id.wigp_layout_tv_screenshot_hint) {
			if (isPress) {
				m_screenshot.skipButton.setBackgroundResource(R.drawable.wigp_style_button_next_press);
			} else {
				m_screenshot.skipButton.setBackgroundResource(R.drawable.wigp_style_button_next);
			}
		}
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		int viewId = view.getId();
		// Masking drops the pointer-index bits from the action code. Only DOWN and UP are handled;
		// every other action leaves the background as it is.
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			updateButtonBackground(viewId, true);
			break;
		case MotionEvent.ACTION_UP:
			updateButtonBackground(viewId, false);
			// For the skip button the release is tested against skipArea instead of the button
			// itself, so the accepted region is that area's bounds.
			View target = view;
			if (viewId == R.id.wigp_btn_screenshot_skip) {
				target = m_screenshot.skipArea;
			}
			// Raw screen coordinates are passed, so isPointInside gets screen-space points rather
			// than view-local ones.
			if (IGP.isPointInside(motionEvent.getRawX(), motionEvent.getRawY(), target)) {
				if (viewId == R.id.wigp_btn_screenshot_close) {
					m_screenshot.finishScreenshot();
				} else if (viewId == R.id.wigp_btn_screenshot_skip || viewId == R.id.wigp_layout_tv_screenshot_hint) {
					m_screenshot.skipScreenshot();
				}
			}
			break;
		}

		// Returning false leaves the event unconsumed, so a click listener on the same view still
		// receives it.
		return false;
	}
}
