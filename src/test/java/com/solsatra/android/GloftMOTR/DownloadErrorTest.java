package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A download shows its progress; when it fails, the error dialog replaces it, and OK or back lead
 * on through the caller's FailureCallback.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadErrorTest {
    private int ledOn = 0;

    @Test
    public void failedDownloadShowsErrorWhoseOkOrBackLeadsOn() throws Exception {
        Launcher.installFromStore();
        Start start = Launcher.launch();
        ResourceLoader loader = new ResourceLoader(start, true);
        Launcher.idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(Launcher.screen(progress.getWindow().getDecorView(), "download-progress").contains("Downloading"));
        assertEquals(100, loader.progressDialog.progressBar.getMax());

        AlertDialog error = fail(loader);
        assertFalse(progress.isShowing());
        assertTrue(Launcher.screen(error.getWindow().getDecorView(), "download-error").contains("No network connection."));
        error.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Launcher.idle();
        assertEquals(1, ledOn);
        assertNull(loader.progressDialog);
        assertFalse(error.isShowing());

        // The dismissal above marks the loader dismissed; a new download starts clear.
        ResourceLoader.dismissed = false;
        loader = new ResourceLoader(start, true);
        Launcher.idle();
        error = fail(loader);
        error.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("back down alone keeps it", error.isShowing());
        error.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Launcher.idle();
        assertEquals(2, ledOn);
        assertFalse(error.isShowing());
    }

    private AlertDialog fail(ResourceLoader loader) {
        loader.showErrorDialog(new FailureCallback() {
            @Override
            public void onCancel() {
                ledOn++;
            }
        });
        Launcher.idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        return error;
    }
}
