/*
 * Ends the screenshot screen through finishScreenshot when its dialog is cancelled, the same path
 * the close button's release takes.
 */
package com.solsatra.android2d.igp;

import android.content.DialogInterface;

final class ScreenshotCancelListener implements DialogInterface.OnCancelListener {

	private IGPScreenshot m_screenshot;

	ScreenshotCancelListener(IGPScreenshot screenshot) {
		m_screenshot = screenshot;
	}

	public final void onCancel(DialogInterface dialog) {
		m_screenshot.finishScreenshot();
	}

}
