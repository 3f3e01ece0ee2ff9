/*
 * Opens the condition link's URL when the condition text is clicked. It acts only while the
 * screenshot screen is in state 1 and no other click is in progress. A static clickBusy flag
 * brackets the work so that overlapping clicks are dropped.
 */
package com.solsatra.android2d.igp;

import android.view.View;

import com.solsatra.android.GloftMOTR.R;
import com.solsatra.android.GloftMOTR.SMS;

final class ScreenshotClickListener implements View.OnClickListener {

	private IGPScreenshot m_screenshot;

	ScreenshotClickListener(IGPScreenshot screenshot) {
		m_screenshot = screenshot;
	}

	public final void onClick(View view) {
		if (IGPScreenshot.clickBusy || m_screenshot.state != 1) {
			return;
		}

		IGPScreenshot.clickBusy = true;

		if (view.getId() == R.id.wigp_tv_condition) {
			// The link opens only if conditionInfo exists, the game is not running and the screen
			// is neither busy nor finishing. The alwaysOpen and isValid checks add one more
			// condition.
			if (IGPScreenshot.conditionInfo != null && ((!ScreenshotFlags.alwaysOpen || !ScreenshotUtils.isValid(IGPScreenshot.conditionInfo))) && !IGP.inGame
					&& !IGPScreenshot.busy && !m_screenshot.isFinishing()) {
				SMS.openUrl("com.solsatra.android2d.igp.IGPScreenshot", IGPScreenshot.conditionInfo.url);
			}
		}

		IGPScreenshot.clickBusy = false;
	}
}
